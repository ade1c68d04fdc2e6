package xyz.peldara.halalware.recode.adhan;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Fetches the adhan sound into the local folder that Countdown plays it from.
 */
public class Download {

    public static void downloadFile() {
        String fileUrl = "https://drive.google.com/uc?export=download&id=EXAMPLE_FILE_ID";
        String downloadDirectory = "halalware";
        String saveFilePath = downloadDirectory + "/adhan.wav";

        try {
            // Create the download directory if it doesn't exist
            createDirectory(downloadDirectory);

            // Check if the file has already been downloaded
            if (!isFileDownloaded(saveFilePath)) {
                // Download the file
                downloadFile(fileUrl, saveFilePath);
                System.out.println("Adhan.wav downloaded successfully.");
            } else {
                System.out.println("Adhan.wav already downloaded.");
            }

        } catch (IOException e) {
            // Failures are only printed, and callers get no signal that the file is absent.
            System.err.println("Error: " + e.getMessage());
        }
    }

    private static boolean isFileDownloaded(String filePath) {
        Path path = Paths.get(filePath);
        return Files.exists(path);
    }

    private static void createDirectory(String directoryName) throws IOException {
        Path directoryPath = Paths.get(directoryName);
        if (!Files.exists(directoryPath)) {
            Files.createDirectories(directoryPath);
            System.out.println("Created directory: " + directoryName);
        }
    }

    /**
     * Copies in 1024-byte chunks into a .part file, which replaces any left by an earlier try, and
     * moves it to the path only once complete, so isFileDownloaded never finds a cut-short file.
     * Try-with-resources closes both streams even when a read or write throws.
     */
    private static void downloadFile(String fileUrl, String saveFilePath) throws IOException {
        URL url = new URL(fileUrl);
        try (InputStream in = url.openStream();
             FileOutputStream fos = new FileOutputStream(saveFilePath + ".part")) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                fos.write(buffer, 0, bytesRead);
            }
        }
        Files.move(Paths.get(saveFilePath + ".part"), Paths.get(saveFilePath));
    }
}
