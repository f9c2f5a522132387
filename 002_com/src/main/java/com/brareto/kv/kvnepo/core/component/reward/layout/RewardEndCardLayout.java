/*
 * Builds the fallback end card for a reward or full-screen video ad. initView looks up the card's
 * views inside the inherited rootView and may create an animated logo view. It then calls
 * bindContent, which fills the cover, icon, title, description, rating stars and comment count
 * from the ad material. bindClickListeners can be called afterwards to send touches and clicks on
 * the card views to one handler. The activity, material and root view used throughout are held by
 * the base layout, which receives the activity after it is wrapped through ZeusTransformUtils.
 */
package com.brareto.kv.kvnepo.core.component.reward.layout;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.component.utils.ResourceHelp;
import com.brareto.kv.kvnepo.image.ImageLoader;
import com.brareto.kv.kvnepo.core.component.reward.activity.TTBaseVideoActivity;
import com.brareto.kv.kvnepo.core.model.AdMaterial;
import com.brareto.kv.kvnepo.core.model.ImageMaterial;
import com.brareto.kv.kvnepo.core.utils.ViewUtils;
import com.brareto.kv.kvnepo.core.click.ClickHandler;
import com.brareto.kv.kvnepo.material.MaterialHelper;
import com.brareto.kv.kvnepo.upie.image.lottie.UpieImageView;
import com.brareto.kv.kvnepo.widget.RatioImageView;
import com.brareto.kv.kvnepo.widget.TTRatingBar;
import com.brareto.kv.kvnepo.widget.TTRoundRectImageView;
import com.volcengine.oppo.transform.ZeusTransformUtils;

public class RewardEndCardLayout extends RewardBaseLayout {

    private RatioImageView coverImageView;
    private UpieImageView logoImageView;
    private TTRoundRectImageView roundImageView;
    private TextView titleView;
    private TextView descView;
    private TextView commentView;
    private TTRatingBar ratingBar;
    private TextView buttonView;

    public RewardEndCardLayout(TTBaseVideoActivity activity, AdMaterial material, boolean isReward) {
        super((TTBaseVideoActivity) ZeusTransformUtils.wrapperContextForParams(activity, TTBaseVideoActivity.class,
                "com.brareto.kv"), material, isReward);
    }

    @Override
    public void initView() {
        // The base initView runs before the lookups, which all search rootView; each result is
        // passed through preCheckCast with the view class it is expected to be.
        super.initView();
        contentFrame = (FrameLayout) ZeusTransformUtils.preCheckCast(rootView.findViewById(R.id.tt_reward_full_endcard_backup), FrameLayout.class, "com.brareto.kv");
        coverImageView = (RatioImageView) ZeusTransformUtils.preCheckCast(rootView.findViewById(R.id.tt_reward_full_endcard_bk_img), RatioImageView.class, "com.brareto.kv");
        roundImageView = (TTRoundRectImageView) ZeusTransformUtils.preCheckCast(rootView.findViewById(R.id.tt_reward_full_endcard_icon_backup), TTRoundRectImageView.class, "com.brareto.kv");
        titleView = (TextView) ZeusTransformUtils.preCheckCast(rootView.findViewById(R.id.tt_reward_full_endcard_title_backup), TextView.class, "com.brareto.kv");
        descView = (TextView) ZeusTransformUtils.preCheckCast(rootView.findViewById(R.id.tt_reward_full_endcard_desc_backup), TextView.class, "com.brareto.kv");

        commentView = (TextView) ZeusTransformUtils.preCheckCast(rootView.findViewById(R.id.tt_reward_full_endcard_comment_text_backup), TextView.class, "com.brareto.kv");
        buttonView = (TextView) ZeusTransformUtils.preCheckCast(rootView.findViewById(R.id.tt_reward_full_endcard_button_backup), TextView.class, "com.brareto.kv");
        ratingBar = (TTRatingBar) ZeusTransformUtils.preCheckCast(rootView.findViewById(R.id.tt_reward_full_endcard_ratingbar_backup), TTRatingBar.class, "com.brareto.kv");

        // The logo view is created only when the material enables animated images; otherwise
        // logoImageView stays null and setTouchAndClickListener skips it.
        if (MaterialHelper.isUpieImageEnabled(material)) {
            logoImageView = new UpieImageView((Context) ZeusTransformUtils.preCheckCast(ZeusTransformUtils.wrapperContext(coverImageView.getContext(),
                    "com.brareto.kv"), Context.class, "com.brareto.kv"), MaterialHelper.getUpieImageSource(material), MaterialHelper.getUpieImageOption(material));
            logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // Content is bound last, after every view field and the optional logo are assigned,
        // because bindContent and the cover loader read them.
        bindContent();
    }

    @Override
    public void bindClickListeners(ClickHandler handler, ClickHandler touchHandler) {
        setTouchAndClickListener(coverImageView, handler, handler);
        setTouchAndClickListener(roundImageView, handler, handler);
        setTouchAndClickListener(titleView, handler, handler);
        setTouchAndClickListener(descView, handler, handler);
        setTouchAndClickListener(buttonView, handler, handler);
        setTouchAndClickListener(commentView, handler, handler);
        setTouchAndClickListener(ratingBar, handler, handler);
        setTouchAndClickListener(logoImageView, handler, handler);
    }

    public void setTouchAndClickListener(View view, ClickHandler handler, View.OnTouchListener touchListener) {
        // The touch listener is wrapped before use, and nothing is attached when the view is null
        // or the layout has no activity.
        touchListener = (View.OnTouchListener) ZeusTransformUtils.wrapperContextForParams(touchListener, View.OnTouchListener.class, "com.brareto.kv");
        if (view != null && activity != null) {
            view.setOnTouchListener(touchListener);
            view.setOnClickListener(handler);
        }
    }

    private void bindContent() {
        ViewUtils.bindActionText(buttonView, material);
        if (coverImageView != null) {
            // Cover ratio by image mode: 33 gives 1.0, 3 gives 1.91, and any other mode gives
            // 0.56; for example, mode 5 falls to the default 0.56.
            switch (material.getImageMode()) {
                case 33:
                    coverImageView.setRatio(1.0f);
                    break;
                case 3:
                    coverImageView.setRatio(1.91f);
                    break;
                default:
                    coverImageView.setRatio(0.56f);
                    break;
            }
            // The cover view and the possibly null logo view are passed together to the inherited
            // loader.
            loadCoverImage(coverImageView, logoImageView);
        }
        if (roundImageView != null) {
            // Icon loading is skipped when the material has no icon, which leaves the round image
            // view unchanged.
            ImageMaterial imageMaterial = material.getIcon();
            if (imageMaterial != null) {
                ImageLoader.load(imageMaterial).to(roundImageView);
            }
        }
        if (titleView != null) {
            titleView.setText(getTitleText());
        }
        if (descView != null) {
            descView.setText(getDescriptionText());
        }
        setupRatingBar();
        setCommentCount();
    }

    /**
     * Draws a fixed rating of four filled stars and one empty star, each 16dp square with 4dp
     * padding, converted to pixels for the activity; refreshStars comes last so the stars are
     * redrawn with all of these settings.
     */
    private void setupRatingBar() {
        if (ratingBar == null) {
            return;
        }
        ratingBar.setStarEmptyNum(1);
        ratingBar.setStarFillNum(4);
        ratingBar.setStarImageWidth(ViewUtils.dp2px(activity, 16.0f));
        ratingBar.setStarImageHeight(ViewUtils.dp2px(activity, 16.0f));
        ratingBar.setStarImagePadding(ViewUtils.dp2px(activity, 4.0f));
        ratingBar.refreshStars();
    }

    /**
     * Fills the placeholder of the tt_comment_num_backup string with the count; 25000 becomes "2万"
     * because integer division drops the remainder, while exactly 10000 is not above the limit and
     * is shown as 10000.
     */
    private void setCommentCount() {
        if (commentView == null) {
            return;
        }
        // 6870 is used only when the material carries no app info; otherwise the app's own comment
        // count replaces it.
        int count = 6870;
        if (material.getAppInfo() != null) {
            count = material.getAppInfo().getCommentCount();
        }
        // Counts above 10000 are shown in units of 万
        String text = String.format(ResourceHelp.stringTo(activity, "tt_comment_num_backup"),
                count > 10000 ? count / 10000 + "万" : String.valueOf(count));
        commentView.setText(text);
    }

}
