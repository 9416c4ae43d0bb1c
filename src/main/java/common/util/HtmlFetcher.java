package common.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fetches a page and picks a piece out of it.
 */
public class HtmlFetcher {

    /**
     * GETs the page at url and returns the first group of the first match of regex, or null when
     * nothing matches. A failed request throws.
     */
    public static String fetchMatch(String url, String regex) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads to the end of the stream and holds the whole page in memory.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // DOTALL lets "." cross line breaks, so a match may span lines. The page is decoded as
            // UTF-8 whatever charset it declares.
            Matcher matcher = Pattern.compile(regex, Pattern.DOTALL).matcher(out.toString("UTF-8"));
            // The regex needs a capturing group. Without one, group(1) throws
            // IndexOutOfBoundsException.
            return matcher.find() ? matcher.group(1) : null;
        } finally {
            // Runs alike on a match, no match, or a read failure.
            connection.disconnect();
        }
    }
}
