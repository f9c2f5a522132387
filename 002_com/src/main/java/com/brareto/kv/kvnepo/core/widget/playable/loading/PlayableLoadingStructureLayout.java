/*
 * Builds a loading screen from a JSON config: populate inflates a structured layout into this view
 * and fills in the logo, name, tip, tag chips, subtitle, progress bar and up to three statistics
 * from config keys, falling back to the inherited populate when config is null. addTags packs tag
 * labels into one row bounded by the screen width less 40dp, and addStatItem formats a number and
 * appends it as a column with a divider. populate reads the config stored by the constructor and
 * assigns the inherited progressBar, progressText and playButton fields from the inflated layout.
 */
package com.brareto.kv.kvnepo.core.widget.playable.loading;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.volcengine.oppo.transform.ZeusTransformUtils;
import com.bytedance.sdk.component.wr.e;
import com.brareto.kv.kvnepo.core.util.DimenUtils;
import com.brareto.kv.kvnepo.in.ImageLoader;
import com.brareto.kv.kvnepo.widget.TTLoadingProgressBar;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayableLoadingStructureLayout extends PlayableLoadingLayout {

  /**
   * Both containers are found and made visible in populate; nothing else in this class touches
   * them afterwards.
   */
  private LinearLayout appInfoContainer;
  private LinearLayout bottomContainer;

  /**
   * config is stored after the superclass constructor returns; populate reads it and takes the
   * inherited layout path when it is null.
   */
  public PlayableLoadingStructureLayout(Context context, JSONObject jsonObject) {
    super((Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv"));
    this.config = jsonObject;
  }

  @Override
  public void populate(Context context) {
    Context wrapped_context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
    if (config == null) {
      super.populate(wrapped_context);
      return;
    }

    // With a config the root is clickable but starts GONE; populate shows only the inner parts and
    // never makes the root itself visible.
    setBackgroundResource(e.j(wrapped_context, "playable_loading_background"));
    setClickable(true);
    setVisibility(GONE);
    ZeusTransformUtils.inflate(LayoutInflater.from(wrapped_context), e.n(wrapped_context, "tt_playable_loading_structure_layout"), this, true, "com.brareto.kv");

    appInfoContainer = (LinearLayout) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_app_info_structure_container")), LinearLayout.class, "com.brareto.kv");
    appInfoContainer.setVisibility(VISIBLE);

    bottomContainer = (LinearLayout) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_bottom_container")), LinearLayout.class, "com.brareto.kv");
    bottomContainer.setVisibility(VISIBLE);


    ImageView appLogo = (ImageView) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_app_logo")), ImageView.class, "com.brareto.kv");
    ImageLoader.load(config.optString("logo_url")).into(appLogo);

    TextView appNameTv = (TextView) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_app_name")), TextView.class, "com.brareto.kv");
    appNameTv.setText(config.optString("app_name"));



    TextView appPlacateTip = (TextView) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_placate_tip")), TextView.class, "com.brareto.kv");
    // optString gives an empty string for a missing key, so an absent or empty tips value leaves
    // the tip view with whatever visibility the inflated layout gave it.
    if (!TextUtils.isEmpty(config.optString("tips"))) {
      appPlacateTip.setVisibility(VISIBLE);
      appPlacateTip.setText(config.optString("tips"));
    }
    //app标签
    LinearLayout appTagContainer = (LinearLayout) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_tag_container")), LinearLayout.class, "com.brareto.kv");
    addTags(wrapped_context, appTagContainer, config.optJSONArray("app_tags"));
    // addTags adds nothing only for a null or empty array; otherwise it always adds its row, even
    // when no tag fits, so with an initially empty container this hides it only in the first case.
    if (appTagContainer.getChildCount() <= 0) {
      appTagContainer.setVisibility(GONE);
    }

    TextView tvSubtitle = (TextView) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_subtitle")), TextView.class, "com.brareto.kv");
    String subTitle = config.optString("app_subtitle");
    if (TextUtils.isEmpty(subTitle)) {
      tvSubtitle.setVisibility(GONE);
    } else {
      tvSubtitle.setText(subTitle);
    }


    progressBar = (TTLoadingProgressBar) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_progress")), TTLoadingProgressBar.class, "com.brareto.kv");
    progressBar.setBackgroundResource(e.j(wrapped_context, "tt_playable_structure_progress_background"));
    View progressBarView = progressBar.getProgressBar();
    ViewGroup.LayoutParams layoutParams = progressBarView.getLayoutParams();
    // The 4dp top and bottom margins apply only when the inner bar's params are LinearLayout
    // params; any other params type keeps its own margins.
    if (ZeusTransformUtils.instanceOf(layoutParams, LinearLayout.LayoutParams.class)) {
      ((LinearLayout.LayoutParams) ZeusTransformUtils.preCheckCast(layoutParams, LinearLayout.LayoutParams.class, "com.brareto.kv")).topMargin = (DimenUtils.dp(wrapped_context, 4f));
      ((LinearLayout.LayoutParams) ZeusTransformUtils.preCheckCast(layoutParams, LinearLayout.LayoutParams.class, "com.brareto.kv")).bottomMargin = (DimenUtils.dp(wrapped_context, 4f));
    }
    progressBarView.setBackgroundResource(e.j(wrapped_context, "tt_playable_structure_progress_bar_style"));
    progressText = (TextView) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_progress_tv")), TextView.class, "com.brareto.kv");

    //app数据
    LinearLayout appDataContainer = (LinearLayout) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_data_container")), LinearLayout.class, "com.brareto.kv");
    // These title strings are also the switch keys in addStatItem that choose the number format,
    // so changing one here without its case sends it to the default, unformatted branch.
    addStatItem(wrapped_context, appDataContainer, config.optInt("app_score", 0), "综合评分");
    addStatItem(wrapped_context, appDataContainer, config.optInt("download_num", 0), "下载次数");
    addStatItem(wrapped_context, appDataContainer, config.optInt("comment_num", 0), "评论次数");
    // Each stat after the first adds a divider plus a column, so with an empty container one stat
    // gives one child and two give three; at most one stat hides the whole strip.
    if (appDataContainer.getChildCount() <= 1) {
      appDataContainer.setVisibility(GONE);
    }

    //按钮
    playButton = (TextView) ZeusTransformUtils.preCheckCast(findViewById(e.g(wrapped_context, "tt_playable_structure_play_btn")), TextView.class, "com.brareto.kv");
  }

  /**
   * Adds one horizontal row of chips, each a white 12sp label with 4dp side padding and 2dp
   * vertical padding, kept within the screen width minus 40dp; each chip's width is its text
   * bounds plus both side paddings.
   */
  private void addTags(Context context, ViewGroup rootView, JSONArray jsonArray) {
    Context wrapped_context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
    if (jsonArray == null || jsonArray.length() <= 0) {
      return;
    }

    final int textColor = Color.parseColor("#FFFFFF");
    final int padding4 = DimenUtils.dp(wrapped_context, 4f);
    int availableWidth = DimenUtils.screenWidth(wrapped_context) - DimenUtils.dp(wrapped_context, 40f);
    LinearLayout tagRoot = new LinearLayout(wrapped_context);
    for (int i = 0; i < jsonArray.length(); i++) {
      TextView tagView = new TextView(wrapped_context);
      tagView.setTextColor(textColor);
      tagView.setBackground(e.yz(wrapped_context, "tt_playable_loading_tag_background"));
      tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
      tagView.setPadding(padding4, padding4 / 2, padding4, padding4 / 2);
      final String tag = jsonArray.optString(i);
      tagView.setText(tag);
      //按文字宽度判断剩余空间是否放得下
      TextPaint textPaint = tagView.getPaint();
      Rect rect = new Rect();
      textPaint.getTextBounds(tag, 0, tag.length(), rect);
      // Example at 3 px per dp on a 1080px screen: padding4 is 12 and availableWidth starts at
      // 960; text bounds 100px wide give tagWidth 124, leaving 836, and the 12px right margin then
      // leaves 824.
      int tagWidth = rect.width() + padding4 * 2;
      boolean tagFits = tagWidth < availableWidth;
      // rootView gains tagRoot only after the loop, so this flag is the same on every pass: false
      // for an empty rootView, where a tag that does not fit is skipped and later tags are still
      // tried, true otherwise, where the first tag that does not fit ends the loop.
      boolean hasChildren = rootView.getChildCount() > 0;
      if (hasChildren || tagFits) {
        if (hasChildren && !tagFits) {
          break;
        }
        tagRoot.addView(tagView);
        availableWidth -= tagWidth;
        // Read after addView, when the row has given the tag default LinearLayout params; the
        // right margin is added only while it is smaller than the remaining width.
        ViewGroup.LayoutParams layoutParams = tagView.getLayoutParams();
        if (ZeusTransformUtils.instanceOf(layoutParams, LinearLayout.LayoutParams.class) && padding4 < availableWidth) {
          ((LinearLayout.LayoutParams) ZeusTransformUtils.preCheckCast(layoutParams, LinearLayout.LayoutParams.class, "com.brareto.kv")).rightMargin = padding4;
          availableWidth -= padding4;
        }
      }
    }
    rootView.addView(tagRoot);
  }

  /**
   * Adds nothing for zero or negative values, or for scores below 3; otherwise it appends one
   * column, preceded by a divider when the parent already has children.
   */
  private void addStatItem(Context context, ViewGroup rootView, int statNum, String title) {
    Context wrapped_context = (Context) ZeusTransformUtils.wrapperContextForParams(context, Context.class, "com.brareto.kv");
    if (statNum <= 0) {
      return;
    }
    String statNumStr = String.valueOf(statNum);
    switch (title) {
      case "综合评分":
        if (statNum < 3) {
          return;
        }
        // Scores are shown with one decimal and capped at 5: 4 becomes "4.0" and 7 becomes "5.0".
        statNumStr = statNum + ".0";
        if (statNum > 5) {
          statNumStr = "5.0";
        }
        break;
      case "下载次数":
      case "评论次数":
        //超过四位时以“万”为单位显示
        int len = statNumStr.length();
        // Nine or more digits collapse to a fixed cap; five to eight digits drop the last four, so
        // 123456 becomes "12w+" and 99999999 becomes "9999w+", while 9999 stays as it is.
        if (len > 8) {
          statNumStr = "9999w+";
          break;
        }
        if (len > 4) {
          statNumStr = statNumStr.substring(0, len - 4) + "w+";
        }
        break;
      default:
        break;
    }


    int textColor = Color.parseColor("#FFFFFF");
    // The divider is 1dp wide and 26dp tall, white at 20% alpha; its params come from the parent
    // on addView and are changed in place.
    if (rootView.getChildCount() > 0) {
      View lineView = new View(wrapped_context);
      rootView.addView(lineView);
      ViewGroup.LayoutParams lineLp = lineView.getLayoutParams();
      lineLp.height = DimenUtils.dp(wrapped_context, 26f);
      lineLp.width = DimenUtils.dp(wrapped_context, 1f);
      lineView.setBackgroundColor(textColor);
      lineView.setAlpha(0.2F);
    }

    LinearLayout childRoot = new LinearLayout(wrapped_context);
    childRoot.setOrientation(LinearLayout.VERTICAL);
    childRoot.setGravity(Gravity.CENTER);
    // Each column is a centred vertical pair, the value at 14sp above the title at 12sp and 60%
    // alpha, with 30dp padding on each side.
    int padding30 = DimenUtils.dp(wrapped_context, 30f);
    childRoot.setPadding(padding30, 0, padding30, 0);

    TextView statTv = new TextView(wrapped_context);
    statTv.setTextColor(textColor);
    statTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
    statTv.setText(statNumStr);
    statTv.setGravity(Gravity.CENTER);
    childRoot.addView(statTv);

    TextView titleTv = new TextView(wrapped_context);
    titleTv.setTextColor(textColor);
    titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    titleTv.setText(title);
    titleTv.setGravity(Gravity.CENTER);
    titleTv.setAlpha(0.6F);
    childRoot.addView(titleTv);

    rootView.addView(childRoot);
  }

}
