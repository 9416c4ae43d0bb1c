/*
 * Collapsible search bar. Tapping the icon flips expanded: the input is either shown with the soft
 * keyboard or hidden with the keyboard closed. An enter or search action from the keyboard passes
 * the input text to the SearchListener registered through setoneditsearchlister.
 */
package torrilor.xiaoshuo3;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;


    public class CeshiView extends LinearLayout {
        public Context context;
        public EditText searchInput;
        public ImageView searchIcon;

        public boolean expanded = false;
        /**
         * Must be set before any search action; otherwise onSearch is called on null.
         */
        public SearchListener searchListener;
        public void setoneditsearchlister(SearchListener lister)
        {
            this.searchListener=lister;
        }
        public CeshiView(Context context) {
            this(context, null);
        }
        public CeshiView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }
        public CeshiView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            this.context = context;
            // Inflating with this as root attaches the onedit_view children directly into this
            // layout.
            View view = inflate(context, R.layout.onedit_view, this);

            searchInput = view.findViewById(R.id.search_input);
            searchIcon = view.findViewById(androidx.appcompat.R.id.search_bar);

            // The listener fields are initialised after super returns and before this line, so
            // they are not null here.
            searchInput.setOnEditorActionListener(editorListener);
            searchIcon.setOnClickListener(toggleListener);
        }
        public OnClickListener toggleListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!expanded) {

                    searchInput.setVisibility(VISIBLE);
                    searchInput .setBackgroundResource(R.color.white);
                    expanded =true;
                    // Making the field focusable first lets requestFocus succeed, and
                    // showSoftInput needs the focused view.
                    searchInput .setFocusable(true);
                    searchInput .setFocusableInTouchMode(true);
                    searchInput .requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) searchInput .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(searchInput , 0);
                }
                else{
                    searchInput.setVisibility(GONE);
                    expanded = false;
                    searchInput .clearFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The cast requires that this view was created with an Activity context, or it
                    // throws ClassCastException.
                    imm.hideSoftInputFromWindow(((Activity)context).getWindow().getDecorView().getWindowToken(), 0);
                }

            }
        };
        public TextView.OnEditorActionListener editorListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Only actions that come with a key event reach the listener; a search action
                    // delivered with a null event does nothing.
                    if(event != null) {
                        searchListener.onSearch(v.getText().toString());
                    }
                }
                // Returning false leaves the action to the default editor handling as well.
                return false;
            }
        };
      public interface SearchListener{
            void onSearch(String string);
        }
    }
