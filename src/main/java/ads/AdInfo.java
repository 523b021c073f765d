/*
 * Plain data holder for one ad: title, description, author and link, read and written through
 * getters and setters with no checks.
 */
package ads;

public class AdInfo {

    /**
     * All four fields start null and the setters store whatever they get, including null, so
     * readers must handle null values.
     */
    private String title;


    private String description;

    private String author;

    private String link;


    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAuthor() {
        return author;
    }

    public String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setLink(String link) {
        this.link = link;
    }

}
