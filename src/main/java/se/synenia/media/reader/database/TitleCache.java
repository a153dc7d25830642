/*
 * Keeps titles by id and a list of title groups in memory, filled from storage on first access and
 * refreshed by background fetch jobs. The single instance is created lazily by getInstance, which
 * then runs initialize to parse the stored title JSON and then the group JSON. update starts a
 * titles fetch, stores the titles through setTitles, fetches groups for those titles in the
 * matching online or offline mode, and then replaces the cached groups, posts an event and calls
 * the caller's completion. setTitles tells each registered TitlesChangeListener about every title
 * batch it stores.
 */
package se.synenia.media.reader.database;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import se.synenia.domain.model.HttpError;
import se.synenia.domain.model.Title;
import se.synenia.domain.model.TitleGroup;
import se.synenia.media.reader.event.AccessDeniedEvent;
import se.synenia.media.reader.job.FetchTitleGroupsJob;
import se.synenia.media.reader.job.FetchTitlesJob;
import se.synenia.media.reader.thread.Dispatch;
import se.synenia.media.reader.thread.EventBus;
import se.synenia.media.reader.utils.OneArgFunction;
import se.synenia.media.reader.utils.StorageUtils;
import se.synenia.media.reader.utils.TitleGroupUtil;
import se.synenia.media.reader.utils.TwoArgFunction;

import unnamed.Logger;

/**
 * In-memory cache of titles and title groups.
 */
public class TitleCache {

	private static final String TAG = "TitleCache";
	/**
	 * Replaced as a whole by initialize and update, never merged; getGroups may hand this same
	 * list to callers.
	 */
	private List<TitleGroup> titleGroups;
	@SuppressLint("UseSparseArrays")
	private Map<Integer, Title> titles;
	/**
	 * Duplicates are allowed; removeListener drops only the first matching entry.
	 */
	private List<TitlesChangeListener> titlesChangeListeners;
	private static TitleCache instance;

	private TitleCache() {
		titleGroups = new ArrayList<>();
		titles = new HashMap<>();
		titlesChangeListeners = new ArrayList<>();
	}

	/**
	 * Add a TitlesChangeListener.
	 */
	public static void addListener(TitlesChangeListener listener) {
		TitleCache titleCache = TitleCache.getInstance();
		titleCache.titlesChangeListeners.add(listener);
	}

	private void fetchTitleGroups(List<Title> titles, FetchTitleGroupsJob.Mode mode, OneArgFunction<List<TitleGroup>> completion) {
		// Errors go to handleOnError and completion is not called; online and offline results both
		// go to completion unchanged.
		Dispatch.async.bg(new FetchTitleGroupsJob(titles, mode) {
			@Override
			public void onError(Throwable t) {
				handleOnError(t);
			}

			@Override
			public void onFetchedOnline(List<TitleGroup> titleGroups) {
				completion.apply(titleGroups);
			}

			@Override
			public void onFetchedOffline(List<TitleGroup> titleGroups) {
				completion.apply(titleGroups);
			}
		});
	}

	private void fetchTitlesAndGroups(boolean offlineOnly, TwoArgFunction<List<Title>, List<TitleGroup>> completion) {
		Dispatch.async.bg(new FetchTitlesJob(offlineOnly, false) {
			@Override
			public void onError(Throwable t) {
				handleOnError(t);
			}

			@Override
			public void onFetchedOnline(List<Title> titles) {
				// An empty online result leaves the cache as it was and posts no event, but the
				// group fetch still runs with the empty list.
				if (!titles.isEmpty()) {
					setTitles(titles);
					EventBus.getDefault().post(new TitleListUpdatedEvent(titles));
				}
				// Groups are fetched for the titles just received, in the mode matching their
				// source, and completion receives both lists together.
				fetchTitleGroups(titles, FetchTitleGroupsJob.Mode.onlineOnly, titleGroups -> {
					completion.apply(titles, titleGroups);
				});
			}

			@Override
			public void onFetchedOffline(List<Title> titles) {
				// Unlike the online branch, the event is posted even for an empty list, yet only a
				// non-empty list reaches setTitles.
				EventBus.getDefault().post(new TitleListUpdatedEvent(titles));
				if (!titles.isEmpty()) {
					setTitles(titles);
				}
				fetchTitleGroups(titles, FetchTitleGroupsJob.Mode.offlineOnly, titleGroups -> {
					completion.apply(titles, titleGroups);
				});
			}
		});
	}

	/**
	 * Get the list of TitleGroups
	 */
	public static List<TitleGroup> getGroups(List<TitleGroup.GroupType> groupTypes) {
		// Return all groups if argument is all-inclusive.
		if (groupTypes == null || groupTypes.isEmpty() || groupTypes.contains(TitleGroup.GroupType.all)) {
			// The cache's own list is returned, not a copy, so a caller that changes it changes
			// the cache.
			return TitleCache.getInstance().titleGroups;
		}

		List<TitleGroup> groups = new ArrayList<>();
		for (TitleGroup group : TitleCache.getInstance().titleGroups) {
			if (groupTypes.contains(group.getGroupType())) {
				groups.add(group);
			}
		}
		return groups;
	}

	private static TitleCache getInstance() {
		if (instance == null) {
			// instance is assigned before initialize runs, so the getInstance and setTitles calls
			// inside initialize reuse this object instead of recursing.
			instance = new TitleCache();
			initialize();
		}
		return instance;
	}

	/**
	 * Get the title with the given id
	 */
	public static Title getTitle(int titleId) {
		return TitleCache.getInstance().titles.get(titleId);
	}

	/**
	 * Get the list of title ids. No need to create a Title instance to get an id if you only need
	 * ids.
	 */
	public static List<Integer> getTitleIds() {
		TitleCache titleCache = TitleCache.getInstance();
		// A new list of the keys; its order follows HashMap iteration, which is not sorted by id.
		return new ArrayList<>(titleCache.titles.keySet());
	}

	public static Map<Integer, Title> getTitles() {
		// Returns the live map, so callers see later setTitles changes.
		return TitleCache.getInstance().titles;
	}

	private void handleOnError(Throwable t) {
		// Only access-denied errors reach listeners, as an AccessDeniedEvent carrying the message;
		// IOExceptions are logged and any other throwable is dropped.
		if (t instanceof HttpError.AccessDeniedError) {
			HttpError.AccessDeniedError accessDeniedError = (HttpError.AccessDeniedError) t;
			EventBus.getDefault().post(new AccessDeniedEvent(null, accessDeniedError.getMessage(), null));
		} else if (t instanceof IOException) {
			Logger.log(t.toString());
		}
	}

	/**
	 * Initialize content from storage
	 */
	public static void initialize() {
		TitleCache titleCache = TitleCache.getInstance();

		try {
			// Titles are loaded before groups because group parsing below receives the cached
			// titles.
			String jsonStrTitleList = StorageUtils.loadTitlesList();
			if (jsonStrTitleList != null && !jsonStrTitleList.isEmpty()) {
				List<Title> titleList = Title.readJsonList(jsonStrTitleList);
				// During lazy creation the listener list is still empty, so no listener is
				// notified from here.
				TitleCache.setTitles(titleList);
			}
		} catch (Exception e) {
			// A storage or parse failure is only logged and leaves the titles as they were; the
			// group load below still runs.
			Log.d(TAG, e.toString(), e);
		}

		try {
			String jsonStrTitleGroupList = StorageUtils.loadTitleGroupList();
			if (jsonStrTitleGroupList != null && !jsonStrTitleGroupList.isEmpty()) {
				List<TitleGroup> titleGroupList = TitleGroupUtil.INSTANCE.readJsonList(jsonStrTitleGroupList,
						new ArrayList<>(titleCache.titles.values()));
				// Groups are replaced only when stored JSON exists and parses.
				titleCache.titleGroups = titleGroupList;
			}
		} catch (Exception e) {
			Log.d(TAG, e.toString(), e);
		}
	}

	/**
	 * Remove a TitlesChangeListener.
	 */
	public static void removeListener(TitlesChangeListener listener) {
		TitleCache titleCache = TitleCache.getInstance();

		titleCache.titlesChangeListeners.remove(listener);
	}

	/**
	 * Set the titles-map
	 */
	public static void setTitles(List<Title> titleList) {
		TitleCache si = TitleCache.getInstance();

		for (Title entry : titleList) {
			// An entry with an existing id is replaced and titles absent from titleList stay, so
			// this merges rather than resets.
			si.titles.put(entry.getId(), entry);
		}

		for (TitlesChangeListener listener : si.titlesChangeListeners) {
			try {
				// Each listener gets its own copy of the batch, and one that throws is logged
				// without stopping the rest.
				listener.onTitlesChanged(new ArrayList<>(titleList));
			} catch (Exception e) {
				Log.e(TAG, "onTitlesChanged failed", e);
			}
		}
	}

	/**
	 * Update the Title list and the title groups.
	 */
	public static void update(boolean offlineOnly, TwoArgFunction<List<Title>, List<TitleGroup>> completion) {
		TitleCache titleCache = TitleCache.getInstance();
		titleCache.fetchTitlesAndGroups(offlineOnly, (titles, groups) -> {
			// Groups are replaced even when the fetched list is empty, before the event is posted
			// and the caller's completion runs.
			titleCache.titleGroups = groups;
			EventBus.getDefault().post(new TitleGroupsUpdatedEvent());
			completion.apply(titles, groups);
		});
	}

	public interface TitlesChangeListener {
		void onTitlesChanged(List<Title> titles);
	}
}
