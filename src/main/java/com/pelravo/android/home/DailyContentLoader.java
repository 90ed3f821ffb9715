/*
 * Supplies the day's quote and word. It first builds a result from the local store and announces
 * it on the event bus, and it asks the online service only when no stored copy could be built or
 * the stored id differs from today's id. A server reply replaces the result, is written back to
 * the store and is posted again as a QuoteAndWordEvent. The loading flag stops a second request
 * while one is pending.
 */
package com.pelravo.android.home;

import android.os.Handler;

import com.pelravo.android.api.OnlineService;
import com.pelravo.android.api.model.QuoteAndWordResult;
import com.pelravo.android.data.DailyContentStore;
import com.pelravo.android.dailyquote.model.QuoteData;
import com.pelravo.android.dailyword.model.WordData;
import com.pelravo.android.home.event.QuoteAndWordEvent;
import com.pelravo.android.util.ActionUtils;
import com.pelravo.android.util.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyContentLoader {

	private DailyContentStore contentStore;

	private EventBus eventBus;

	private OnlineService onlineService;

	private QuoteAndWordResult result;

	/**
	 * Set just before a request is enqueued and cleared in both callbacks. While it is true,
	 * loadContent does nothing, not even repost the cached result.
	 */
	private boolean loading = false;

	public DailyContentLoader(EventBus eventBus, OnlineService onlineService, DailyContentStore contentStore) {
		this.eventBus = eventBus;
		this.onlineService = onlineService;
		this.contentStore = contentStore;
	}

	public QuoteAndWordResult getResult() {
		return result;
	}

	public void loadContent() {
		if(loading){
			return;
		}
		// If the store throws, the exception is printed and result keeps whatever it held before,
		// possibly null, and the steps below still run.
		try {
			QuoteData quote = contentStore.getQuote();
			WordData word = contentStore.getWord();
			result =  new QuoteAndWordResult();
			result.setWordData(word);
			result.setQuoteData(quote);
			result.setId(word.getId());
		} catch (Exception e){
			e.printStackTrace();
		}
		if (NetworkUtils.isConnected()) {
			if (result != null){
				// Posting through a Handler delivers the event after loadContent returns, on the
				// looper of the calling thread.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						eventBus.post(new QuoteAndWordEvent(result));
					}
				});
				// The stored content is already the current one, no request needed
				if(ActionUtils.getTodayId().equals(result.getId())){
					return;
				}
			}
			// Reached when there is no stored result or its id is not today's id.
			loading = true;
			fetchFromServer();
		} else {
			// Offline, the stored result is posted with no request. That result is null if none
			// could ever be built.
			new Handler().post(new Runnable() {
				@Override
				public void run() {
					eventBus.post(new QuoteAndWordEvent(result));
				}
			});
		}
	}
	private void fetchFromServer() {
		Call<QuoteAndWordResult> call = onlineService.getQuoteAndWord("ta");
		call.enqueue(new Callback<QuoteAndWordResult>() {
			@Override
			public void onFailure(Call<QuoteAndWordResult> call, Throwable e) {
				e.printStackTrace();
				loading = false;
				eventBus.post(new QuoteAndWordEvent(result));
			}

			@Override
			public void onResponse(Call<QuoteAndWordResult> call, Response<QuoteAndWordResult> response) {
				// A non-2xx reply keeps the earlier result (the stored copy, if any) and posts it again.
				if (response.isSuccessful()) {
					result = response.body();
				}
				try {
					contentStore.saveQuote(result.getQuoteData());
					contentStore.saveWord(result.getWordData());
				} catch (Exception e){
					e.printStackTrace();
				}
				loading = false;
				eventBus.post(new QuoteAndWordEvent(result));
			}
		});
	}

}
