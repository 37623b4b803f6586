/*
 * Reads the kahf_rewrds string array through the host fragment's activity inside a deferred
 * Observable. It hands the array to RewardView.showRewards, or an error's message to showMessage.
 */
package com.fenteno.surahyaseen.ui.reward.kahf

import android.support.v4.app.Fragment
import rx.functions.Func0
import rx.Observable
import rx.Subscriber
import com.fenteno.surahyaseen.R

class KahfRewardPresenter(private val mvpView: RewardView) {

	private val createRewardsObservable: Observable<Array<String>>
		get() = Observable.defer(Func0<Observable<Array<String>>> {
			Observable.just(loadRewards())
		})

	fun showRewards() {
		createRewardsObservable
			.observeOn(rx.schedulers.Schedulers.io())
			.subscribeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(object : Subscriber<Array<String>>() {
				override fun onCompleted() {

				}

				override fun onError(e: Throwable) {
					mvpView.showMessage(e.message!!)
				}

				override fun onNext(strings: Array<String>) {
					mvpView.showRewards(strings)
				}
			})
	}

	/**
	 * The cast means the RewardView must be a Fragment. The result is null when no activity is
	 * attached.
	 */
	private fun loadRewards(): Array<String>? =
		(mvpView as Fragment).activity?.let { it.resources.getStringArray(R.array.kahf_rewrds) }
}
