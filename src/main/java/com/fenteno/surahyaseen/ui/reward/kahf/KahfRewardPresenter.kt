package com.fenteno.surahyaseen.ui.reward.kahf

import android.support.v4.app.Fragment
import b.c.c_2
import b.d_2
import b.j
import com.fenteno.surahyaseen.R

/**
 * Presenter for the Kahf rewards list, filled from the kahf_rewrds string array.
 */
class KahfRewardPresenter(private val mvpView: KahfRewardView) {

	/**
	 * Recomputed on every access, so each showRewards call starts a fresh load.
	 */
	private val createRewardsObservable: d_2<Array<String>>
		get() = d_2.a(c_2<d_2<Array<String>>> {
			d_2.a(loadRewards())
		})

	fun showRewards() {
		createRewardsObservable
			.a(b.g.a_2.a())
			.b(b.a.b.a_2.a())
			.b(object : j<Array<String>>() {
				override fun a() {

				}

				override fun a(e: Throwable) {
					mvpView.showMessage(e.message!!)
				}

				override fun a(strings: Array<String>) {
					mvpView.showRewards(strings)
				}
			})
	}

	/**
	 * Null when the fragment has no activity; the cast requires the view to be a Fragment.
	 */
	private fun loadRewards(): Array<String>? =
		(mvpView as Fragment).activity?.let { it.resources.getStringArray(R.array.kahf_rewrds) }
}
