package com.nortero.cbcc.filter;

import java.util.regex.Pattern;

public class LinkFilter {

    private static final Pattern URL_PATTERN = Pattern.compile(
            "(https?://|www\\.)[\\w\\-.]+\\.[a-z]{2,}(/\\S*)?",
            Pattern.CASE_INSENSITIVE
    );

    public boolean containsLink(String message) {
        return URL_PATTERN.matcher(message).find();
    }
}
