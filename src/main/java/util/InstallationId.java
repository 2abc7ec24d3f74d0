package util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** The installation's id, kept in a file once made (see BaseRequest). */
public class InstallationId {
    public static String id;

    public static String readInstallationFile(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }
}
