/*
 * Static helpers over java.io and Android intents. The category tests compare the lower-cased end
 * of a file name with the suffix arrays, and copy, delete, rename, createFile, tar and gzip report
 * success as a boolean instead of throwing. copy and tar walk folders by recursion through
 * copyTree and addEntry, and every byte copy goes through pump, with writeTo closing both streams
 * afterwards. openFile and shareFile build a view or send intent typed by mimeType and start it
 * through start, which swallows the case where no app can take it.
 */
package com.quadevik.easyfilemanager.device;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

/**
 * Plain java.io file work for the commands, each returning whether it worked, and the suffix lists
 * of the categories. Suffixes match without regard to case.
 */
public class FileUtils {
    public static final String[] AUDIO_SUFFIXES = {".mp3", ".wav", ".ogg", ".aac", ".flac", ".m4a", ".amr", ".wma", ".mid"};
    public static final String[] VIDEO_SUFFIXES = {".mp4", ".3gp", ".avi", ".mkv", ".rmvb", ".rm", ".flv", ".wmv", ".mov", ".webm"};
    public static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    public static final String[] DOCUMENT_SUFFIXES = {".txt", ".pdf", ".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".rtf", ".csv"};
    /** Other kinds: archives. */
    public static final String[] OTHER_SUFFIXES = {".zip", ".rar", ".7z", ".tar", ".gz", ".bz2", ".jar", ".iso"};

    private static final String[] APK_SUFFIXES = {".apk"};

    public static boolean endsWithAny(String name, String[] suffixes) {
        // Lower-casing with Locale.US keeps the match the same under any device locale, so
        // "PHOTO.JPG" matches ".jpg".
        String lower = name.toLowerCase(Locale.US);
        for (String suffix : suffixes) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isImage(File f) {
        return endsWithAny(f.getName(), IMAGE_SUFFIXES);
    }

    public static boolean isAudio(File f) {
        return endsWithAny(f.getName(), AUDIO_SUFFIXES);
    }

    public static boolean isVideo(File f) {
        return endsWithAny(f.getName(), VIDEO_SUFFIXES);
    }

    public static boolean isDocument(File f) {
        return endsWithAny(f.getName(), DOCUMENT_SUFFIXES);
    }

    public static boolean isApk(File f) {
        return endsWithAny(f.getName(), APK_SUFFIXES);
    }

    public static boolean isOther(File f) {
        return endsWithAny(f.getName(), OTHER_SUFFIXES);
    }

    /**
     * Copies a file or a whole folder. An existing target is refused, and so is a folder copied
     * into itself.
     */
    public static boolean copy(File source, String target) {
        File to = new File(target);
        try {
            // The canonical-path test refuses copying a folder into its own subtree: copying
            // /sdcard/a to /sdcard/a/b gives "/sdcard/a/b", which starts with "/sdcard/a/", and
            // would keep copying into the new copy; the added separator still lets /sdcard/ab
            // pass.
            if (!source.exists() || to.exists()
                    || to.getCanonicalPath().startsWith(source.getCanonicalPath() + File.separator)) {
                return false;
            }
            copyTree(source, to);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyTree(File source, File to) throws IOException {
        if (source.isDirectory()) {
            // A failed mkdir is raised as IOException so that copy returns false.
            if (!to.mkdir()) {
                throw new IOException("cannot make " + to);
            }
            File[] children = source.listFiles();
            // listFiles returns null for a folder that can't be listed, which is then copied as an
            // empty folder.
            if (children != null) {
                for (File child : children) {
                    copyTree(child, new File(to, child.getName()));
                }
            }
        } else {
            writeTo(new FileInputStream(source), new FileOutputStream(to));
        }
    }

    // Copies in to out and closes both.
    public static void writeTo(InputStream in, OutputStream out) throws IOException {
        try {
            pump(in, out);
        } finally {
            // Closing in finally means both streams close even when pump throws, and closing out
            // also finishes wrapping streams such as the gzip output.
            in.close();
            out.close();
        }
    }

    private static void pump(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read gives -1 at end of stream, which ends the loop, and the 8 KB buffer keeps memory
        // fixed for any file size.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Deletes a file or a whole folder.
     */
    public static boolean delete(File f) {
        // Children are deleted first because File.delete removes only empty folders; the result
        // reflects only the top-level delete, so it is false if any child remained.
        File[] children = f.isDirectory() ? f.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return f.delete();
    }

    /**
     * Renames within the same folder; an existing name is refused.
     */
    public static boolean rename(File f, String newName) {
        File to = new File(f.getParentFile(), newName);
        // The && order means renameTo runs only when the source exists and the target name is
        // free.
        return f.exists() && !to.exists() && f.renameTo(to);
    }

    public static boolean createFile(File f, boolean directory) {
        try {
            // mkdir makes only the last folder of the path, and createNewFile returns false when
            // the file already exists.
            return directory ? f.mkdir() : f.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Packs a file or a whole folder into a tar archive at target, entries named from the item's
     * own name down.
     */
    public static boolean tar(File f, String target) {
        try {
            TarArchiveOutputStream out = new TarArchiveOutputStream(new FileOutputStream(target));
            try {
                // POSIX long-name mode lets entry paths longer than 100 characters be written
                // instead of failing.
                out.setLongFileMode(TarArchiveOutputStream.LONGFILE_POSIX);
                addEntry(out, f, f.getName());
                out.finish();
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            // A failed archive is removed so no partial tar stays at target.
            new File(target).delete();
            return false;
        }
    }

    private static void addEntry(TarArchiveOutputStream out, File f, String name) throws IOException {
        // The entry header is written before any content, and the entry is closed before children
        // are added, because the tar stream holds one open entry at a time.
        out.putArchiveEntry(new TarArchiveEntry(f, name));
        if (f.isFile()) {
            InputStream in = new FileInputStream(f);
            try {
                pump(in, out);
            } finally {
                in.close();
            }
        }
        out.closeArchiveEntry();
        File[] children = f.isDirectory() ? f.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                // Names use "/" whatever the platform separator is; folder docs holding a.txt
                // gives the entries docs and docs/a.txt.
                addEntry(out, child, name + "/" + child.getName());
            }
        }
    }

    public static boolean gzip(File f, String target) {
        try {
            // Only a single file is compressed, since gzip has no folder structure; a folder fails
            // at FileInputStream and returns false.
            writeTo(new FileInputStream(f), new GZIPOutputStream(new FileOutputStream(target)));
            return true;
        } catch (IOException e) {
            new File(target).delete();
            return false;
        }
    }

    private static String mimeType(File f) {
        String name = f.getName();
        // With no dot, lastIndexOf gives -1, so the whole name is looked up; "song.MP3" looks up
        // "mp3".
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "*/*";
    }

    /**
     * Opens the file with a viewer for the MIME type of its extension, as a new task.
     */
    public static void openFile(Context context, File f) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(f), mimeType(f));
        // The flag is needed because callers may pass an application context, which can't start an
        // activity without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, intent);
    }

    /**
     * Offers the file to a sharing app; subject and text go along when not null.
     */
    public static void shareFile(Context context, File f, String title, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType(f));
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        if (subject != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        if (text != null) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
        }
        // The chooser gets the new-task flag as well, since it is the intent that is actually
        // started.
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        start(context, chooser);
    }

    private static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No app takes it.
        }
    }
}
