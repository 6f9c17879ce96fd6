// Stand-in host: finds data and asset files on the classpath, as the game's resource manager finds them in packs.
package standin;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

public final class Resources {
    private Resources() {
    }

    /** Every file under the classpath folder {@code root} whose path ends with {@code suffix}: its path from root, and its text. */
    public static Map<String, String> find(String root, String suffix) {
        Map<String, String> found = new TreeMap<>();
        try {
            for (URL url : Collections.list(Resources.class.getClassLoader().getResources(root))) {
                Path dir = path(url);
                try (Stream<Path> files = Files.walk(dir)) {
                    for (Path file : (Iterable<Path>) files::iterator) {
                        String path = dir.relativize(file).toString().replace('\\', '/');
                        if (path.endsWith(suffix)) found.put(path, Files.readString(file, StandardCharsets.UTF_8));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read " + root, e);
        }
        return found;
    }

    /** The path of a classpath resource, in a folder or inside a jar. */
    public static Path path(URL url) throws IOException, URISyntaxException {
        URI uri = url.toURI();
        if (uri.getScheme().equals("jar")) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException e) {
                // opened before
            }
        }
        return Path.of(uri);
    }
}
