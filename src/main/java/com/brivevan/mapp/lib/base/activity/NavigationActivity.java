/*
 * Base activity for screens with a custom toolbar that is found by fixed view IDs. The title,
 * right-text and visibility setters look up views in the current layout and silently do nothing
 * when an ID is absent. onNavigationEvent routes clicks from the left or right toolbar views to
 * handlers that can be overridden. By default the left handler finishes the activity and the right
 * one does nothing.
 */
package com.brivevan.mapp.lib.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.brivevan.mapp.lib.base.R;

public abstract class NavigationActivity extends BaseActivity {
    //重写onCreate
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 设置自定义导航标题
     * @param title
     */
    public void setNavigationTitle(String title){
        TextView navigationTitle = findViewById(R.id.toolbar_navigation_title);
        if(navigationTitle != null){
            navigationTitle.setText(title);
        }
    }

    /**
     * 设置自定义导航右边文本标题
     * @param right
     */
    public void setNavigationRight(String right){
        TextView navigationRight = findViewById(R.id.toolbar_navigation_right);
        if(navigationRight != null){
            navigationRight.setText(right);
        }
    }

    /**
     * 设置自定义导航显示不显示
     * @param isVisible
     */
    public void setNavigationVisible(boolean isVisible){
        Toolbar navigation = findViewById(R.id.toolbar_navigation);
        if(navigation != null){
            navigation.setVisibility(isVisible ? View.VISIBLE:View.GONE);
            // Subclasses get the new visibility so they can adjust their own layout; this is not
            // called when the toolbar is missing.
            navigationVisibleLayout(isVisible);
        }
    }

    /**
     * 导航图区域布局显示
     * @param isVisible
     */
    public abstract void navigationVisibleLayout(boolean isVisible);

    /**
     * 导航左边按钮功能事件
     *
     * @param view 不为空时可以获取对应的View对象
     */
    public void onNavigationEventLeft(View view){
        // Default back behaviour; override it to intercept the left button.
        finish();
    }

    /**
     * 导航右边按钮功能事件
     *
     * @param view 不为空时可以获取对应的View对象
     */
    public void onNavigationEventRight(View view){

    }

    /**
     * 导航事件执行入口
     * @param view
     */
    public void onNavigationEvent(View view){
        // view must be non-null here because getId is called on it directly.
        int id = view.getId();
        // Clicks from views with any other ID are ignored.
        if(id == R.id.toolbar_navigation_left){
            onNavigationEventLeft(view);
        }else  if(id == R.id.toolbar_navigation_right){
            onNavigationEventRight(view);
        }
    }

}
