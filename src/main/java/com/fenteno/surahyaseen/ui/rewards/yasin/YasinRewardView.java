/*
 * Callbacks that give the reward screen a message or the reward texts.
 */
package com.fenteno.surahyaseen.ui.rewards.yasin;

public interface YasinRewardView {

    void showMessage(String mssg);
    void showRewards(String[] rewards);
}
