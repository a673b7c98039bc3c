package com.ixderen.read.favoread.newreader.page;

import java.util.List;

/**
 * One laid-out page of a chapter. The first titleLines entries of lines are title lines, and a
 * line ending in "\n" closes a paragraph. pageStyle: 0 text, 1 no header/footer, 2 author or
 * empty end page, 3 ad page, 4 placeholder for an empty or failed load.
 */
public class TxtPage {
    public int position;
    public String title;
    public int titleLines;
    public List<String> lines;
    /**
     * 0 unless set, which is an ordinary text page.
     */
    public int pageStyle = 0;
    public boolean isFirstPage;
    public boolean isAuthorPage;
    public boolean pageAdOver;
    public boolean drawAdOver;

    /**
     * The page's text: its lines joined with no separator.
     */
    public String getLineTexts() {
        // Paragraph ends keep their own "\n" inside the lines, so joining with no separator still
        // keeps the breaks. A null list gives "".
        StringBuilder sb = new StringBuilder();
        if (lines != null) {
            for (String line : lines) {
                sb.append(line);
            }
        }
        return sb.toString();
    }
}
