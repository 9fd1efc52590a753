/*
 * Keeps one named set of preferences mirrored between the app's private SharedPreferences and a
 * PrefsStore kept in a directory under external storage. The constructor compares a stored
 * timestamp from each side, copies one side over the other, and then writes a fresh "t2" stamp
 * unless the two already agree. Writes go through putString and remove, which stage changes on
 * shared editors, and commit flushes them. Reads go through getString, which prefers the local
 * value and falls back to the external one. localPrefs and externalPrefs are re-fetched after each
 * copy or commit so that later reads see the stored state.
 */
package com.ta.utdid2.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.core.util.StringUtils;

import java.io.File;
import java.util.Map;

public class SyncPreferences {
	private String prefsName = "";
	private String dirName = "";
	private boolean primary = false;
	/**
	 * Both flags are set from the external storage state in the constructor; storageWritable alone
	 * decides whether ensureEditors creates an external editor.
	 */
	private boolean storageReadable = false;
	private boolean storageWritable = false;
	private SharedPreferences localPrefs = null;
	private PrefsStore externalPrefs = null;
	private SharedPreferences.Editor localEditor = null;
	private PrefsStore.PrefsEditor externalEditor = null;
	private Context mContext = null;
	/**
	 * Also assigned as a side effect of createExternalStore, including when commit creates the
	 * store later.
	 */
	private DirectoryPrefs externalStore = null;
	private boolean timestampSync = false; // 使用t2判断内外存是否以最新改变过

	public SyncPreferences(Context context, String dirName, String prefsName, boolean primary, boolean timestampSync) {
		this.primary = primary;
		this.timestampSync = timestampSync;
		this.prefsName = prefsName;
		this.dirName = dirName;

		long time_local = 0;
		long time_external = 0;
		mContext = context;
		if (mContext != null) {
			localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
			// "t" is the commit time that commit writes outside timestampSync mode; it reads 0
			// when absent or when there is no context.
			time_local = localPrefs.getLong("t", 0);
		}

		String status = null;
		try {
			status = Environment.getExternalStorageState();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		// A failed or empty state query is treated like unmounted storage.
		if(StringUtils.isEmpty(status)){
			this.storageWritable = false;
			this.storageReadable = false;
		}else{
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				// we can read and write the media
				this.storageWritable = true;
				this.storageReadable = true;
			}else if (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY)) {
				// we can only read the media
				this.storageReadable = true;
				this.storageWritable = false;
			}else{
				this.storageWritable = false;
				this.storageReadable = false;
			}
		}
		// Without readable storage, a context and a non-empty dirName, externalPrefs stays null
		// and every operation works on local data only.
		if ((this.storageReadable || this.storageWritable) && mContext != null && !StringUtils.isEmpty(dirName)) {
			this.externalStore = this.createExternalStore(dirName);
			if (this.externalStore != null) {
				try {
					this.externalPrefs = this.externalStore.getPrefs(prefsName, Context.MODE_PRIVATE);
					time_external = this.externalPrefs.getLong("t", 0);
					if (!timestampSync) {
						// Example: local t=2000 and external t=1500 makes local win, so the
						// external store is cleared and refilled from local.
						if (time_local > time_external) {
							// local is modified, update external
							this.copyPrefs(localPrefs, this.externalPrefs);
							// Re-fetch so externalPrefs reflects what was just committed.
							this.externalPrefs = this.externalStore.getPrefs(prefsName, Context.MODE_PRIVATE);
						} else if (time_local < time_external) {
							// external is modified, update local
							this.restorePrefs(this.externalPrefs, localPrefs);
							this.localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
						} else if (time_local == time_external) {
							// equal, update external from local
							this.copyPrefs(localPrefs, this.externalPrefs);
							this.externalPrefs = this.externalStore.getPrefs(prefsName, Context.MODE_PRIVATE);
						}
					} else {
						// 以t2覆盖t，用于后续判断
						time_local = localPrefs.getLong("t2", 0);
						time_external = this.externalPrefs.getLong("t2", 0);

						if (time_local < time_external && time_local > 0) {
							// update external from local
							this.copyPrefs(localPrefs, this.externalPrefs);
							this.externalPrefs = this.externalStore.getPrefs(prefsName, Context.MODE_PRIVATE);
						} else if (time_local > time_external && time_external > 0) {
							// update local from external
							this.restorePrefs(this.externalPrefs, localPrefs);
							this.localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
						} else if (time_local == 0 && time_external > 0) {
							// local is not modified, update local
							this.restorePrefs(this.externalPrefs, localPrefs);
							this.localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
						} else if (time_external == 0 && time_local > 0) {
							// external is not modified, update external
							this.copyPrefs(localPrefs, this.externalPrefs);
							this.externalPrefs = this.externalStore.getPrefs(prefsName, Context.MODE_PRIVATE);
						} else if (time_local == time_external) {
							// equal, update external from local
							this.copyPrefs(localPrefs, this.externalPrefs);
							this.externalPrefs = this.externalStore.getPrefs(prefsName, Context.MODE_PRIVATE);
						}
					}
				} catch (Exception e) {

				}
			}
		}

		//当前时间戳
		if(time_local == time_external && (time_local != 0 || time_external != 0))
			return;
		
		// Execution reaches here when the compared stamps differ or both are 0. In timestampSync
		// mode the variables hold "t2" values, so an existing t2 is written only when neither side
		// had one; in the other mode a new t2 is written on both sides.
		long time2 = System.currentTimeMillis();
		if (!timestampSync || (timestampSync && time_local == 0 && time_external == 0)) {
			if (localPrefs != null) {
				SharedPreferences.Editor ed = localPrefs.edit();
				ed.putLong("t2", time2);
				ed.commit();
			}

			try {
				if (this.externalPrefs != null) {
					PrefsStore.PrefsEditor mEditor = this.externalPrefs.edit();
					mEditor.putLong("t2", time2);		//put t2
					mEditor.commit();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns null when no directory is available, and caches any store it builds in
	 * externalStore.
	 */
	private DirectoryPrefs createExternalStore(String dirName) {
		DirectoryPrefs directoryPrefs = null;

		File dir = getOrCreateDir(dirName);
		if (dir != null) {
			directoryPrefs = this.externalStore = new DirectoryPrefs(dir.getAbsolutePath());
		}

		return directoryPrefs;
	}

	private File getOrCreateDir(String dirName) {
		File result = null;

		File root = Environment.getExternalStorageDirectory();
		if (root != null) {
			// Builds the path as the storage root plus dirName; the directory is returned whether
			// or not mkdirs succeeded.
			File dir = new File(String.format("%s%s%s", root.getAbsolutePath(), File.separator, dirName));
			if (!dir.exists()) {
				dir.mkdirs();
			}
			result = dir;
		}

		return result;
	}

	/**
	 * Replaces the store's contents rather than merging: clear, then put each entry. Values of any
	 * type other than the five listed are not copied. Stamps "t" and "t2" travel with the data.
	 */
	private void copyPrefs(SharedPreferences prefs, PrefsStore prefsStore) {
		if (prefs != null && prefsStore != null) {
			PrefsStore.PrefsEditor editor = prefsStore.edit();
			if (editor != null) {

				// clear old data
				editor.clear();

				// copy prefs
				Map<String, ?> e = prefs.getAll();
				for (Map.Entry<String, ?> entry : e.entrySet()) {
					String key = entry.getKey();
					Object v = entry.getValue();

					if (v instanceof String) {
						editor.putString(key, (String) v);
					}else if (v instanceof Integer) {
						editor.putInt(key, (Integer) v);
					}else if (v instanceof Long) {
						editor.putLong(key, (Long) v);
					}else if (v instanceof Float) {
						editor.putFloat(key, (Float) v);
					}else if (v instanceof Boolean) {
						editor.putBoolean(key, (Boolean) v);
					}
				}
				try {
					editor.commit();
				} catch (Exception e1) {
				}
			}
		}
	}

	/**
	 * Replaces local contents with the external store's entries, type by type as copyPrefs does.
	 */
	private void restorePrefs(PrefsStore prefsStore, SharedPreferences prefs) {
		if (prefsStore != null && prefs != null) {
			SharedPreferences.Editor edit = prefs.edit();
			if (edit != null) {

				// clear old data
				edit.clear();

				// restore prefs
				Map<String, ?> e = prefsStore.getAll();
				for (Map.Entry<String, ?> entry : e.entrySet()) {
					String key = entry.getKey();
					Object v = entry.getValue();

					if (v instanceof String) {
						edit.putString(key, (String) v);
					}else if (v instanceof Integer) {
						edit.putInt(key, (Integer) v);
					}else if (v instanceof Long) {
						edit.putLong(key, (Long) v);
					}else if (v instanceof Float) {
						edit.putFloat(key, (Float) v);
					}else if (v instanceof Boolean) {
						edit.putBoolean(key, (Boolean) v);
					}
				}

				edit.commit();
			}
		}
	}

	/**
	 * Runs commit when isSynced returns false, so pending edits get flushed. Returns false when
	 * there is no external store.
	 */
	private boolean checkExternalSynced() {
		if (this.externalPrefs != null) {
			boolean result = this.externalPrefs.isSynced();
			if (!result) {
				this.commit();
			}
			return result;
		}

		return false;
	}

	/**
	 * Editors are created once and reused by every later put, remove and commit, because commit
	 * never clears them.
	 */
	private void ensureEditors() {
		if (this.localEditor == null && localPrefs != null) {
			this.localEditor = this.localPrefs.edit();
		}
		if (this.storageWritable) {
			if (this.externalEditor == null && this.externalPrefs != null) {
				this.externalEditor = this.externalPrefs.edit();
			}
		}
		this.checkExternalSynced();
	}

	public void putString(String key, String value) {
		// "t" is reserved for the commit timestamp; empty keys are ignored.
		if (!StringUtils.isEmpty(key) && !key.equals("t")) {	//key不能为t
			this.ensureEditors();

			if (localEditor != null) {
				localEditor.putString(key, value);
			}
			if (this.externalEditor != null) {
				this.externalEditor.putString(key, value);
			}
		}
	}

	public void remove(String key) {
		if (!StringUtils.isEmpty(key) && !key.equals("t")) {
			this.ensureEditors();

			if (this.localEditor != null) {
				this.localEditor.remove(key);
			}
			if (this.externalEditor != null) {
				this.externalEditor.remove(key);
			}
		}
	}

	public boolean commit() {
		boolean retLocal = true;

		// The local commit gets a "t" stamp only outside timestampSync mode.
		long t = System.currentTimeMillis();	//当前时间戳
		
		if (this.localEditor != null) {
			if (!timestampSync && localPrefs != null) {
				this.localEditor.putLong("t", t);		//记录提交时间戳t
			}
			retLocal = this.localEditor.commit();
			if (!retLocal) {
				retLocal = false;
			} else {
				retLocal = true;
			}
		}

		// Re-fetch so getString sees the committed local data.
		if (localPrefs != null && mContext != null)
			localPrefs = this.mContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

		String status = null;
		try {
			status = Environment.getExternalStorageState();
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		if(!StringUtils.isEmpty(status)){
			if (status.equals(Environment.MEDIA_MOUNTED)) {
				// 可读写
				if (this.externalPrefs == null) {
					DirectoryPrefs tmPrefs = this.createExternalStore(this.dirName);
					if (tmPrefs != null) {
						this.externalPrefs = tmPrefs.getPrefs(this.prefsName, Context.MODE_PRIVATE);
						if (!timestampSync || this.externalPrefs.getAll().isEmpty()) {
							// 从本地复制到外存(外存为空时也是)
							this.copyPrefs(localPrefs, this.externalPrefs);
						} else {
							// 从外存还原到本地
							this.restorePrefs(this.externalPrefs, localPrefs);
						}

						
						// 使用新建的外存editor
						this.externalEditor = this.externalPrefs.edit();
					}
				} else {
					try {
						if (this.externalEditor != null) {
							// A failed or throwing external commit makes the result false even
							// when the local commit succeeded.
							if (!this.externalEditor.commit()) {
								retLocal = false;
							}
						}
					} catch (Exception e) {
						retLocal = false;
					}
				}
			}

			// The external view is refreshed on read-only mounts too, as long as a store was set
			// up earlier.
			if (status.equals(Environment.MEDIA_MOUNTED) || (status.equals(Environment.MEDIA_MOUNTED_READ_ONLY) && externalPrefs != null)) {
				try {
					if (this.externalStore != null) {
						// 确保每次都刷新
						this.externalPrefs = this.externalStore.getPrefs(this.prefsName, Context.MODE_PRIVATE);
					}
				} catch (Exception e1) {

				}
			}
		}

		return retLocal;
	}

	public String getString(String key) {
		this.checkExternalSynced();

		if (this.localPrefs != null) {
			// An empty local value counts as missing, so the external value is tried next; the
			// result is "" when neither side has the key.
			String value = this.localPrefs.getString(key, "");
			if (!StringUtils.isEmpty(value)) {
				return value;
			}
		}

		if (this.externalPrefs != null) {
			String value = this.externalPrefs.getString(key, "");
			return value;
		}

		return "";
	}
}
