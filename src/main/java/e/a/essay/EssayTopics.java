/*
 * Supplies a fixed set of topic labels as a list.
 */
package e.a.essay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EssayTopics {

    public String [] topics={"童话", "知识", "历史", "成语", "寓言", "健康", "英语", "故事", "旅游",
            "生活", "诗歌","读书", "童话", "文学", "寓言", "唐诗", "知识", "国学", "成语", "童谣", "文化",
            "历史"};

    public EssayTopics(Context context) {
    }

    /**
     * Returns a new ArrayList copy of topics in array order with repeated labels kept, 22 entries
     * in all, so changing the list leaves the array untouched.
     */
    public List<String> getTopics(){
        List<String> list=new ArrayList<>();
        for (int i=0;i<topics.length;i++){
            list.add(topics[i]);
        }
        return list;
    }
}
