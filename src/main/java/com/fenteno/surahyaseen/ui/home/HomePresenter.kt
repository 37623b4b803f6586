/*
 * Builds the home screen's surah list from four parallel resource arrays and delivers it to the
 * SurahListView. loadSurahs wraps buildSurahList in a deferred Observable, so the arrays are read
 * on an io thread only at subscription. The list or error is returned on the main thread.
 */
package com.fenteno.surahyaseen.ui.home

import android.content.Context
import rx.functions.Func0
import rx.Observable
import rx.Subscriber
import com.fenteno.surahyaseen.R
import com.fenteno.surahyaseen.model.SurahInfo

class HomePresenter(private val view: SurahListView) {
	
	
	/**
	 * Taken once at construction, so the view must be a HomeFragment already attached to an
	 * activity. Otherwise the cast or the !! throws.
	 */
	private val context: Context = (view as HomeFragment).activity!!
	
	
	/**
	 * Entry i of every array forms one SurahInfo, so the four arrays must stay aligned index by
	 * index.
	 */
	private fun addSurahInfo(names: Array<String>, verses: Array<String>, types:Array<String>, code:IntArray, i:Int, infos: MutableList<SurahInfo>) {
		
		val info = SurahInfo()
		info.name = names[i]
		info.verse = verses[i]
		info.type = types[i]
		info.code = code[i]
		infos.add(info)
	}
	
	private fun createSurahObservable():Observable<MutableList<SurahInfo>> = Observable.defer(Func0<Observable<MutableList<SurahInfo>>> { Observable.just(buildSurahList()) })
	
	private fun buildSurahList(): MutableList<SurahInfo> {
		
		val surahList = ArrayList<SurahInfo>()
		
		if(view is HomeFragment) {
			
			val surahNames : Array<String> = context.resources.getStringArray(R.array.surah_list)
			val surahVerses : Array<String> = context.resources.getStringArray(R.array.surah_verse)
			val surahTypes : Array<String> = context.resources.getStringArray(R.array.surah_type)
			val surahCodes :IntArray =context.resources.getIntArray(R.array.surah_code)
			
			
			
			// Only indices 0 to 3 are used, whatever the arrays' lengths. Each array needs at
			// least four entries, or the out-of-bounds exception is routed to onError.
			for(i in 0 until 4) {
				
				when(i) {
					0-> addSurahInfo(surahNames, surahVerses,surahTypes,surahCodes, i, surahList)
					1-> addSurahInfo(surahNames, surahVerses,surahTypes,surahCodes, i, surahList)
					2-> addSurahInfo(surahNames, surahVerses,surahTypes,surahCodes, i, surahList)
					3-> addSurahInfo(surahNames, surahVerses,surahTypes,surahCodes, i, surahList)
				}
			}
			
			
		}
		
		
		return surahList
		
	}
	
	/**
	 * Each call builds a fresh list and, through onNext, gives the view a new list to show.
	 */
	fun loadSurahs(){
		createSurahObservable()
			.subscribeOn(rx.schedulers.Schedulers.io())
			.observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe(object : Subscriber<MutableList<SurahInfo>>(){
				override fun onCompleted() {

				}

				override fun onError(e: Throwable) {
					
					view.onText(e.message!!)
					
				}

				override fun onNext(surahInfos: MutableList<SurahInfo>) {
					view.showSurahs(surahInfos)
				}
			})
	}
}
