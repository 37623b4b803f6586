/*
 * Lets a presenter hand the fragment its reward strings or a message.
 */
package com.fenteno.surahyaseen.ui.reward.mulk;

public interface RewardView {

     void showRewards(String[] rewards);
     void showMessage(String message);

}
