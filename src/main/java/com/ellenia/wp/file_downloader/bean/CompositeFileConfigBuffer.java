package com.ellenia.wp.file_downloader.bean;

import com.ellenia.wp.file_downloader.db.FileConfigBuffer;

import java.util.ArrayList;
import java.util.List;

/**
 * The files of one update, split into those to fetch at once (urgent) and the rest.
 */
public class CompositeFileConfigBuffer {
    public List<FileConfigBuffer> urgentList = new ArrayList<>();
    public List<FileConfigBuffer> normalList = new ArrayList<>();
}
