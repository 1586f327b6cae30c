/*
 * Builds the ad SDK's feedback dialog from a DislikeInfo. onCreate lays out a white vertical list
 * with one tappable row per filter word, then one row for the personalization prompt if there is
 * one. Each row hands its item to the callback registered through the matching setter and then
 * dismisses the dialog. Callbacks are read at tap time, so the setters work any time before a tap.
 */
package com.braletor.film.video.ad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

/**
 * 广告反馈弹窗：列出不感兴趣的原因，点选一项即回调并关闭
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final DislikeInfo dislikeInfo;
    private OnDislikeItemClick onDislikeItemClick;
    private OnPersonalizationPromptClick onPersonalizationPromptClick;

    /**
     * The DislikeInfo is stored as given and read only in onCreate, so the rows reflect its filter
     * words and prompt at that moment.
     */
    public DislikeDialog(Activity activity, DislikeInfo dislikeInfo) {
        super(activity);
        this.dislikeInfo = dislikeInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        List<FilterWord> words = dislikeInfo.getFilterWords();
        // A null or empty word list adds no word rows, which leaves just the prompt row or an
        // empty dialog.
        if (words != null) {
            for (FilterWord word : words) {
                // Each lambda captures its own word, so a tap reports that row's filter word. The
                // dialog dismisses even when no listener is set.
                addItem(root, word.getName(), v -> {
                    if (onDislikeItemClick != null) {
                        onDislikeItemClick.onItemClick(word);
                    }
                    dismiss();
                });
            }
        }
        //个性化推荐设置
        PersonalizationPrompt prompt = dislikeInfo.getPersonalizationPrompt();
        if (prompt != null) {
            addItem(root, prompt.getName(), v -> {
                if (onPersonalizationPromptClick != null) {
                    onPersonalizationPromptClick.onClick(prompt);
                }
                dismiss();
            });
        }
        setContentView(root);
    }

    /**
     * Rows fill the width with 14dp padding on every side and 15sp text. They stack in call order,
     * so filter words come before the prompt.
     */
    private void addItem(LinearLayout root, String name, View.OnClickListener listener) {
        TextView item = new TextView(getContext());
        int padding = QMUIDisplayHelper.dp2px(getContext(), 14);
        item.setPadding(padding, padding, padding, padding);
        item.setTextColor(Color.DKGRAY);
        item.setTextSize(15);
        item.setText(name);
        item.setOnClickListener(listener);
        root.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public void setOnPersonalizationPromptClick(OnPersonalizationPromptClick onPersonalizationPromptClick) {
        this.onPersonalizationPromptClick = onPersonalizationPromptClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }

    public interface OnPersonalizationPromptClick {
        void onClick(PersonalizationPrompt personalizationPrompt);
    }
}
