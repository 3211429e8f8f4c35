/*
 * Turns JSON arrays of books into BookData objects held by a single shared BookManager.
 * processResponse is the entry point: it rebuilds the books list from each accepted non-empty
 * array and calls parseBooks on every book's chapter array, which calls loadParams for chapters
 * whose totalPages is 4. The exhausted flag makes the first non-empty batch with state 2 the last
 * one accepted, and an empty batch with state 1 is passed to EventDispatcher instead. Each method
 * catches Throwable and prints it, so bad input yields null or partial results rather than an
 * exception.
 */
package app.stats.report;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.codec.StringDecoder;
import app.codec.StringDecryptor;
import app.data.model.BookData;
import ads.config.AppLog2;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookManager {
    public static BookManager _representation;
    public CopyOnWriteArrayList<BookData> books = new CopyOnWriteArrayList<>();
    /**
     * loaded turns true after a non-empty batch is fully parsed and is never reset here; exhausted
     * turns true on a state-2 batch and then blocks every later non-empty batch.
     */
    public boolean loaded = false;
    public boolean exhausted = false;

    /**
     * Returns the one instance, creating it on the first call.
     */
    public static BookManager getInstance() {
        if (_representation == null) {
            _representation = new BookManager();
        }
        return _representation;
    }

    /**
     * Returns null for an empty array or on any exception, otherwise one chapter per non-null
     * entry in array order. All chapters from one call share the same child and prev maps, and
     * each also joins either the shared sibling map or the shared next map, both keyed by title,
     * so a later chapter with the same title replaces an earlier one there.
     */
    public final List<BookData.BookChapter> parseBooks(JSONArray mdxs) {
        try {
            List<BookData.BookChapter> chapters;
            if (mdxs.length() > 0) {
                chapters = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, BookData.BookChapter> siblingChapters = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, BookData.BookChapter> nextChapters = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<BookData.BookChapter> chapterList = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, BookData.BookChapter> childChapters = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, BookData.BookChapter> prevChapters = new ConcurrentHashMap<>();
                for (int i = 0; i < mdxs.length(); i++) {
                    JSONObject json = mdxs.getJSONObject(i);
                    if (json != null) {
                        BookData.BookChapter chapter = new BookData.BookChapter();
                        chapter.setChapterLabel(json.optString(StringDecryptor.decryptString(new byte[0], 208)));
                        chapter.setLevel(json.optInt(StringDecryptor.decryptString(new byte[0], 40)));
                        chapter.setChapterIndex(json.optInt(StringDecoder.decode(new byte[0], 40)));
                        chapter.setSequence(json.optInt(StringDecoder.decode(new byte[0], 191)));
                        chapter.setDescription(json.optString(StringDecoder.decode(new byte[0], 17)));
                        int pageNumber = json.optInt(StringDecoder.decode(new byte[0], 239));
                        chapter.setTotalPages(pageNumber);
                        // Only a totalPages value of 4 pulls the extra key/value pairs; an entry
                        // with 1 or 0 gets no params.
                        if (pageNumber == 4) {
                            loadParams(chapter, json);
                        }
                        String title = json.optString(StringDecoder.decode(new byte[0], 38));
                        chapter.setChapterTitle(title);
                        chapter.setPlaceholderText(json.optString(StringDecryptor.decryptString(new byte[0], 107)));
                        chapter.setStartPage(json.optInt(StringDecoder.decode(new byte[0], 218)));
                        chapter.setImageUrl(json.optString(StringDecryptor.decryptString(new byte[0], 226)));
                        String path = json.optString(StringDecoder.decode(new byte[0], 188));
                        chapter.setContentPath(path);
                        chapter.setSourceUrl(json.optString(StringDecryptor.decryptString(new byte[0], 73)));
                        chapter.setPageNumber(json.optInt(StringDecryptor.decryptString(new byte[0], 136)));
                        chapter.setSortOrder(json.optInt(StringDecoder.decode(new byte[0], 180)));
                        chapter.setWordCount(json.optInt(StringDecryptor.decryptString(new byte[0], 221)));
                        chapter.setDownloadState(json.optInt(StringDecoder.decode(new byte[0], 89)));
                        // Chapters with value 1 are also collected in one list shared across this
                        // call.
                        if (pageNumber == 1) {
                            chapterList.add(chapter);
                            chapter.attachSiblingList(chapterList);
                        }
                        // Exactly one of the two title-keyed maps gets this chapter, chosen by
                        // whether its contentPath equals the decoded string.
                        if (StringDecryptor.decryptString(new byte[0], 17).equals(path)) {
                            siblingChapters.put(title, chapter);
                            chapter.setSiblingChapters(siblingChapters);
                        } else {
                            nextChapters.put(title, chapter);
                            chapter.setNextMap(nextChapters);
                        }
                        chapter.setChildChapters(childChapters);
                        chapter.setPrevMap(prevChapters);
                        chapters.add(chapter);
                    }
                }
            } else {
                chapters = null;
            }
            return chapters;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Flattens every object of one nested array into a single map of string values; a key repeated
     * in a later object overwrites the earlier value, e.g. [{a:1},{a:2,b:true}] gives a=2, b=true.
     * If the array is missing, length() is called on null, the error is caught and params stays
     * unset; an empty array also leaves it unset.
     */
    public final void loadParams(BookData.BookChapter chapter, JSONObject json) {
        try {
            JSONArray arrMdx = json.optJSONArray(StringDecryptor.decryptString(new byte[]{54, 52, 106, 56, 108, 102, 113, 85, 121, 55, 118, 97, 113, 77, 109, 107, 49, 119, 61, 61, 10}, 138));
            if (arrMdx.length() > 0) {
                HashMap<String, String> params = new HashMap<>();
                for (int i = 0; i < arrMdx.length(); i++) {
                    JSONObject at = arrMdx.getJSONObject(i);
                    Iterator<String> keys = at.keys();
                    while (keys.hasNext()) {
                        String str = keys.next();
                        params.put(str, String.valueOf(at.get(str)));
                    }
                }
                chapter.setParams(params);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * State 2 marks the last accepted batch and state 1 with an empty array triggers
     * notifyStatus(true); an empty array with any other state does nothing.
     */
    public void processResponse(JSONArray mdxs, int state) {
        AppLog2.logInfo(StringDecoder.decode(new byte[0], 137), state + StringDecoder.decode(new byte[0], 173) + mdxs);
        try {
            if (mdxs.length() > 0) {
                if (this.exhausted) {
                    AppLog2.logInfo(StringDecoder.decode(new byte[0], 72), StringDecryptor.decryptString(new byte[0], 174));
                    return;
                }
                if (state == 2) {
                    this.exhausted = true;
                }
                // The previous batch is dropped before parsing, so books reflects only the latest
                // accepted array; if parsing fails midway, the list keeps the entries added so far
                // and this call does not set loaded.
                if (this.books != null && this.books.size() > 0) {
                    this.books.clear();
                }
                for (int i = 0; i < mdxs.length(); i++) {
                    JSONObject json = mdxs.getJSONObject(i);
                    if (json != null) {
                        BookData book = new BookData();
                        // getInt and getString throw when a key is missing or of the wrong type,
                        // which ends the whole loop through the catch below.
                        book.setPlaceholder(json.getInt(StringDecoder.decode(new byte[0], 101)));
                        book.setBookId(json.getInt(StringDecoder.decode(new byte[0], 252)));
                        book.setTitle(json.getString(StringDecryptor.decryptString(new byte[0], 19)));
                        book.setChapters(parseBooks(json.getJSONArray(StringDecryptor.decryptString(new byte[0], 77))));
                        book.setJson(json);
                        this.books.add(book);
                    }
                }
                AppLog2.logDebugTraced(StringDecoder.decode(new byte[0], 42), StringDecoder.decode(new byte[0], 102));
                this.loaded = true;
            } else if (state == 1) {
                notifyStatus(true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Within this class, only processResponse calls this, for an empty state-1 batch.
     */
    public void notifyStatus(boolean result) {
        EventDispatcher.getInstance().uploadAll(result, null);
    }
}
