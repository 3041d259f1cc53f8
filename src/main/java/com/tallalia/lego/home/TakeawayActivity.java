/*
 * Shows the takeaway screen edge to edge with dark status-bar icons. It wires the back area and
 * the open button to TakeawayClickListener, and starts a TakeawayPromotionLinkTask bound to this
 * activity's lifecycle to fetch the promotion link.
 */
package com.tallalia.lego.home;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tallalia.lego.R;

import app.api.AppExtensionsKt;
import app.home.TakeawayPromotionLinkTask;

import java.util.HashMap;

import androidx.appcompat.app.AppCompatActivity;

public final class TakeawayActivity extends AppCompatActivity {
  /**
   * Stays "" until something assigns it, and the button opens it when tapped once it is set.
   */
  public String takeawayUrl = "";
  /**
   * Created on the first lookup, and maps view ids to their views.
   */
  public HashMap viewCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_takeaway);
    //设备全屏,状态栏黑色字体
    Window window = getWindow();
    View decorView = window.getDecorView();
    decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    String.valueOf(getIntent().getStringExtra("type"));
    ((LinearLayout) findCachedView(R.id.ll_left)).setOnClickListener(new TakeawayClickListener(0, this));
    ((TextView) findCachedView(R.id.tv_takeaway_btn)).setOnClickListener(new TakeawayClickListener(1, this));

    //获取外卖推广链接
    AppExtensionsKt.runInLifecycle(this, new TakeawayPromotionLinkTask(this));
  }

  public View findCachedView(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    View view = (View) this.viewCache.get(id);
    // A null result is stored as well, but it reads back as null. An id missing from the layout is
    // therefore searched again on every call.
    if(view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }
}
