/*
 * Plain data holders for a book and its chapters, filled in by BookManager from JSON. BookData
 * keeps the book id, title, parsed chapter list and the JSONObject it was read from. Each
 * BookChapter carries scalar fields copied from one JSON entry, plus four maps that link it to
 * other chapters. BookManager.parseBooks keys the sibling and next maps by chapter title and hands
 * the same map instances to many chapters, so a change made through one chapter shows up in every
 * chapter sharing that map.
 */
package app.data.model;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * One book as built by BookManager.processResponse; chapters is null when the book's chapter array
 * was empty or failed to parse.
 */
public class BookData {
    public int bookId;
    public String title;
    public List<BookChapter> chapters;
    public JSONObject json;

    public JSONObject getJson() {
        return this.json;
    }

    public void setBookId(int bookId2) {
        this.bookId = bookId2;
    }

    public void setTitle(String title2) {
        this.title = title2;
    }

    public void setPlaceholder(int placeholder2) {
    }

    /**
     * Stores the reference rather than a copy, so a caller that keeps the list can still change
     * what getChapters returns.
     */
    public void setChapters(List<BookChapter> chapters2) {
        this.chapters = chapters2;
    }

    public int getBookId() {
        return this.bookId;
    }

    public String getTitle() {
        return this.title;
    }

    public List<BookChapter> getChapters() {
        return this.chapters;
    }

    public void setJson(JSONObject json2) {
        this.json = json2;
    }

    /**
     * One chapter entry. Fields are public and the accessors read or write them directly with no
     * checks, so either path changes the same state.
     */
    public static class BookChapter {
        public String description;
        public String imageUrl;
        /**
         * Set by parseBooks when contentPath does not equal the string it compares against; all
         * such chapters from one array share this map by title, so equal titles overwrite each
         * other.
         */
        public ConcurrentHashMap<String, BookChapter> nextMap;
        public ConcurrentHashMap<String, BookChapter> prevMap;
        /**
         * Filled only by BookManager.loadParams, and only when totalPages is 4; otherwise it stays
         * null.
         */
        public HashMap<String, String> params;
        public String sourceUrl;
        /**
         * Holds the value parseBooks tests against 1 (join the shared chapter list) and 4 (load
         * params).
         */
        public int totalPages;
        public int chapterIndex;
        public String chapterLabel;
        public String chapterTitle;
        public int downloadState;
        public String contentPath;
        public int wordCount;
        public int startPage;
        public int level;
        public int sequence;
        public int sortOrder;
        public int pageNumber;
        /**
         * parseBooks gives every chapter from one array the same child map and the same prev map,
         * both starting empty.
         */
        public ConcurrentHashMap<String, BookChapter> childChapters;
        /**
         * Counterpart of nextMap, set only for chapters whose contentPath matches, so a chapter
         * from parseBooks has exactly one of the two.
         */
        public ConcurrentHashMap<String, BookChapter> siblingChapters;

        public void setPlaceholderText(String text) {
        }

        public void setNextMap(ConcurrentHashMap<String, BookChapter> nextMap2) {
            this.nextMap = nextMap2;
        }

        public ConcurrentHashMap<String, BookChapter> getNextMap() {
            return this.nextMap;
        }

        /**
         * Creates the map on first use so a chapter built without parseBooks can still take
         * entries; ConcurrentHashMap rejects a null key or value with NullPointerException, and a
         * repeated key replaces the earlier chapter.
         */
        public void addPrevChapter(String key, BookChapter value) {
            if (this.prevMap == null) {
                this.prevMap = new ConcurrentHashMap<>();
            }
            this.prevMap.put(key, value);
        }

        public void setPrevMap(ConcurrentHashMap<String, BookChapter> prevMap2) {
            this.prevMap = prevMap2;
        }

        public ConcurrentHashMap<String, BookChapter> getPrevMap() {
            return this.prevMap;
        }

        public void setChildChapters(ConcurrentHashMap<String, BookChapter> childChapters2) {
            this.childChapters = childChapters2;
        }

        public ConcurrentHashMap<String, BookChapter> getChildChapters() {
            return this.childChapters;
        }

        public void setSiblingChapters(ConcurrentHashMap<String, BookChapter> siblingChapters2) {
            this.siblingChapters = siblingChapters2;
        }

        public ConcurrentHashMap<String, BookChapter> getSiblingChapters() {
            return this.siblingChapters;
        }

        /**
         * Same lazy creation as addPrevChapter; when the map came from parseBooks it is shared, so
         * the child appears under every chapter of that array.
         */
        public void addChildChapter(String key, BookChapter value) {
            if (this.childChapters == null) {
                this.childChapters = new ConcurrentHashMap<>();
            }
            this.childChapters.put(key, value);
        }

        /**
         * Does nothing when no map exists yet; ConcurrentHashMap.remove still throws on a null
         * key.
         */
        public void removeChildChapter(String key) {
            if (this.childChapters != null) {
                this.childChapters.remove(key);
            }
        }

        public void removePrevChapter(String key) {
            if (this.prevMap != null) {
                this.prevMap.remove(key);
            }
        }

        public void attachSiblingList(CopyOnWriteArrayList<BookChapter> list) {
        }

        public void setChapterTitle(String title) {
            this.chapterTitle = title;
        }

        public String getChapterTitle() {
            return this.chapterTitle;
        }

        public void setParams(HashMap<String, String> params2) {
            this.params = params2;
        }

        public HashMap<String, String> getParams() {
            return this.params;
        }

        public void setChapterLabel(String chapterLabel2) {
            this.chapterLabel = chapterLabel2;
        }

        public String getChapterLabel() {
            return this.chapterLabel;
        }

        public void setStartPage(int startPage2) {
            this.startPage = startPage2;
        }

        public int getStartPage() {
            return this.startPage;
        }

        public void setChapterIndex(int chapterIndex2) {
            this.chapterIndex = chapterIndex2;
        }

        public int getChapterIndex() {
            return this.chapterIndex;
        }

        public void setTotalPages(int totalPages2) {
            this.totalPages = totalPages2;
        }

        public int getTotalPages() {
            return this.totalPages;
        }

        public void setPageNumber(int pageNumber2) {
            this.pageNumber = pageNumber2;
        }

        public int getPageNumber() {
            return this.pageNumber;
        }

        public void setSourceUrl(String sourceUrl2) {
            this.sourceUrl = sourceUrl2;
        }

        public String getSourceUrl() {
            return this.sourceUrl;
        }

        public void setSortOrder(int sortOrder2) {
            this.sortOrder = sortOrder2;
        }

        public int getSortOrder() {
            return this.sortOrder;
        }

        public void setContentPath(String filePath) {
            this.contentPath = filePath;
        }

        public String getContentPath() {
            return this.contentPath;
        }

        public void setWordCount(int wordCount2) {
            this.wordCount = wordCount2;
        }

        public int getWordCount() {
            return this.wordCount;
        }

        public void setDownloadState(int downloadState2) {
            this.downloadState = downloadState2;
        }

        public int getDownloadState() {
            return this.downloadState;
        }

        public void setSequence(int sequence2) {
            this.sequence = sequence2;
        }

        public int getSequence() {
            return this.sequence;
        }

        public void setLevel(int level2) {
            this.level = level2;
        }

        public int getLevel() {
            return this.level;
        }

        public void setDescription(String description2) {
            this.description = description2;
        }

        public String getDescription() {
            return this.description;
        }

        public void setImageUrl(String imageUrl2) {
            this.imageUrl = imageUrl2;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }
    }
}
