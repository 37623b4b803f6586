/*
 * Callbacks that give the reward screen a message or the reward texts.
 */
package com.fenteno.surahyaseen.ui.rahman.reward;

public interface RahmanRewardView {
    void showMessage(String mssg);
    void showRewards(String[] rewards);
}
