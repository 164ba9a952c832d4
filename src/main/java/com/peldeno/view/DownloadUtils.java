package com.peldeno.view;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file (the app update) into a folder on a background thread, telling a
 * DownloadListener of its start, progress in percent, pause and end. A paused download resumes
 * from the bytes already saved.
 */
public class DownloadUtils {
	private static DownloadUtils instance;
	private String folder;
	private DownloadListener listener;
	private volatile boolean paused;
	private Thread worker;

	public static synchronized DownloadUtils getInstance() {
		if (instance == null) {
			instance = new DownloadUtils();
		}
		return instance;
	}

	/** The folder the file is saved in (made if missing). */
	public void initDownload(String folder) {
		this.folder = folder;
		new File(folder).mkdirs();
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	public synchronized void startDownload(final String url) {
		if (worker != null && worker.isAlive()) {
			return;
		}
		paused = false;
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		});
		worker.start();
	}

	public void pauseDownload() {
		paused = true;
	}

	private void download(String url) {
		DownloadListener l = listener;
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		File file = new File(folder, name.length() == 0 ? "download" : name);
		if (l != null) {
			l.startDownload();
		}
		HttpURLConnection connection = null;
		try {
			long done = file.exists() ? file.length() : 0;
			connection = (HttpURLConnection) new URL(MySingleton.backendUrl(url)).openConnection();
			if (done > 0) {
				connection.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_PARTIAL) {
				// The server sends the whole file: start again from its first byte.
				done = 0;
			}
			long total = done + connection.getContentLength();
			InputStream in = connection.getInputStream();
			RandomAccessFile out = new RandomAccessFile(file, "rw");
			try {
				out.setLength(done);
				out.seek(done);
				byte[] buffer = new byte[8192];
				int n;
				long lastPercent = -1;
				while (!paused && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					done += n;
					long percent = total > 0 ? done * 100 / total : 0;
					if (percent != lastPercent && l != null) {
						lastPercent = percent;
						l.downloadProgress(percent);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (l != null) {
				if (paused) {
					l.pauseDownload();
				} else {
					l.finishDownload(file.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (l != null) {
				l.pauseDownload();
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
