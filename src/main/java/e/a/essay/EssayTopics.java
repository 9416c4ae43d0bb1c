package e.a.essay;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies a fixed list of essay topic labels; the Context argument is not used.
 */
public class EssayTopics {

    /**
     * Some labels appear twice, so the list holds duplicates.
     */
    public String [] topics={"童话", "知识", "历史", "成语", "寓言", "健康", "英语", "故事", "旅游",
            "生活", "诗歌","读书", "童话", "文学", "寓言", "唐诗", "知识", "国学", "成语", "童谣", "文化",
            "历史"};

    public EssayTopics(Context context) {
    }

    public List<String> getTopics(){
        List<String> lt=new ArrayList<>();
        // The bound of 22 must match the array length; a shorter array throws, a longer one is cut
        // off.
        for (int i=0;i<22;i++){
            lt.add(topics[i]);
        }
        return lt;
    }
}
