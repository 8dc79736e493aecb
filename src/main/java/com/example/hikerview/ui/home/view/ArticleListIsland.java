package com.example.hikerview.ui.home.view;

import android.app.Activity;

import com.annimon.stream.function.Consumer;
import com.example.hikerview.event.OnCompleteEvent;
import com.example.hikerview.event.rule.ConfirmEvent;
import com.example.hikerview.service.parser.JSEngine;
import com.example.hikerview.ui.detail.DetailUIHelper;
import com.example.hikerview.ui.detail.model.SelectExtra;
import com.example.hikerview.ui.home.model.ArticleListRule;
import com.example.hikerview.ui.view.CustomCenterRecyclerViewPopup;
import com.example.hikerview.ui.view.global.CompleteToolBar;
import com.example.hikerview.utils.DisplayUtil;
import com.example.hikerview.utils.HeavyTaskUtil;
import com.example.hikerview.utils.StringUtil;
import com.lxj.xpopup.XPopup;

/**
 * 文件描述：列表扩展方法
 *
 */

public interface ArticleListIsland {
    CompleteToolBar getCompleteToolBar();

    void hideLoading();

    void onComplete(OnCompleteEvent event);

    static void confirm(Activity activity, ArticleListRule articleListRule, ConfirmEvent event) {
        // Shows nothing without an event or a live activity, because the popup needs a window that
        // is not closing.
        if (event == null || activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog needs both a title and content; if either is empty, no dialog appears.
        if (StringUtil.isEmpty(event.getTitle()) || StringUtil.isEmpty(event.getContent())) {
            return;
        }
        // Both buttons share this listener, and each button's own string is appended to the rule
        // prefix as the script to run. So the confirm and cancel texts are code, not button
        // labels.
        Consumer<String> clickListener = res -> {
            HeavyTaskUtil.executeNewTask(() -> {
                String js = JSEngine.getMyRule(articleListRule) + res;
                String resultUrl = JSEngine.getInstance().evalJS(js, "");
                // The finishing check is repeated here because the activity may close while the
                // script runs off the main thread.
                if (StringUtil.isNotEmpty(resultUrl) && !"undefined".equalsIgnoreCase(resultUrl) && !"hiker://empty".equals(resultUrl) && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> DetailUIHelper.dealUrlSimply(activity, articleListRule, null, resultUrl, null));
                }
            });
        };
        new XPopup.Builder(activity)
                .borderRadius(DisplayUtil.dpToPx(activity, 16))
                .asConfirm(event.getTitle(), event.getContent(),
                        () -> {
                            // A button with an empty script closes the dialog and runs nothing.
                            if (StringUtil.isEmpty(event.getConfirm())) {
                                return;
                            }
                            clickListener.accept(event.getConfirm());
                        },
                        () -> {
                            if (StringUtil.isEmpty(event.getCancel())) {
                                return;
                            }
                            clickListener.accept(event.getCancel());
                        }).show();
    }

    static void showSelectOptions(Activity activity, ArticleListRule articleListRule, SelectExtra extra) {
        CustomCenterRecyclerViewPopup popup = new CustomCenterRecyclerViewPopup(activity)
                .withTitle(StringUtil.isEmpty(extra.getTitle()) ? "请选择" : extra.getTitle())
                .with(extra.getOptions(), extra.getCol() > 0 ? extra.getCol() : 3, new CustomCenterRecyclerViewPopup.ClickListener() {
                    @Override
                    public void click(String res, int pos) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        HeavyTaskUtil.executeNewTask(() -> {
                            String js = JSEngine.getMyRule(articleListRule) + extra.getJs();
                            // Unlike confirm, the script is always extra.getJs(), and the chosen
                            // option text is passed to evalJS as a separate argument, with false
                            // as the third argument.
                            String resultUrl = JSEngine.getInstance().evalJS(js, res, false);
                            if (StringUtil.isNotEmpty(resultUrl) && !"undefined".equalsIgnoreCase(resultUrl) && !"hiker://empty".equals(resultUrl) && !activity.isFinishing()) {
                                activity.runOnUiThread(() -> DetailUIHelper.dealUrlSimply(activity, articleListRule, null, resultUrl, null));
                            }
                        });
                    }

                    // Long presses on an option do nothing.
                    @Override
                    public void onLongClick(String url, int pos) {

                    }
                });
        new XPopup.Builder(activity)
                .borderRadius(DisplayUtil.dpToPx(activity, 16))
                .asCustom(popup).show();
    }
}
