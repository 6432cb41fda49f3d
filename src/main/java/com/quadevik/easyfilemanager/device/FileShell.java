/*
 * Carries out file operations as root by building small shell scripts and handing them to the
 * shared RootShell instance as RootCommand objects. The run, list and chmod helpers each build a
 * script that first changes into the target's parent directory and then acts on a quoted name or
 * path. They return the command, or null for null input. The boolean wrappers check that the shell
 * is ready, run a helper, and judge success from the captured output lines: either no output at
 * all, or a listing that contains the expected name. When a line mentions Read-only, they walk up
 * the path with findRemountRoot to remount a filesystem read-write, repeat the helper once, and
 * remount that directory read-only afterwards.
 */
package com.quadevik.easyfilemanager.device;

import android.text.TextUtils;

import com.quadevik.easyfilemanager.constants.StoragePaths;
import com.quadevik.easyfilemanager.permission.RootCommand;
import com.quadevik.easyfilemanager.permission.RootShell;

import java.io.File;
import java.util.ArrayList;

public class FileShell {
    // Wraps an argument in single quotes so the shell treats it as one literal word.
    private static String quote(String arg) {
        // Each embedded single quote becomes '\'', which closes the quoted word, adds an escaped
        // quote and reopens it. For example, it's becomes 'it'\''s'. A null argument is quoted as
        // the four letters null.
        return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
    }

    public static RootCommand listDirectory(File dir) {
        if (dir == null) {
            return null;
        }

        // The script changes into dir itself, so ls prints dir's entries.
        StringBuilder builder = new StringBuilder();
        builder.append("cd ");
        builder.append(quote(dir.getPath()));
        builder.append('\n');
        builder.append("ls");
        builder.append('\n');
        // Lines are separated by newlines so the shell runs the cd before the command that depends
        // on it.
        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    public static RootCommand runDelete(File f) {
        if (f == null) {
            return null;
        }

        // f must have a parent path. getParentFile() returns null for a bare name such as a.txt,
        // and the call below would then throw.
        StringBuilder builder = new StringBuilder();
        // Directories need rm -r, while plain files use rm. Both run from the parent, so only the
        // quoted last name is passed.
        if (f.isDirectory()) {
            builder.append("cd ");
            builder.append(quote(f.getParentFile().getPath()));
            builder.append('\n');
            builder.append("rm -r ");
            builder.append(quote(f.getName()));
            builder.append('\n');
        } else {
            builder.append("cd ");
            builder.append(quote(f.getParentFile().getPath()));
            builder.append('\n');
            builder.append("rm ");
            builder.append(quote(f.getName()));
            builder.append('\n');
        }

        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    public static RootCommand chmod(File f, String perms) {
        if (f == null || TextUtils.isEmpty(perms)) {
            return null;
        }

        // perms is passed as its own quoted word, for example '755', followed by the bare file
        // name relative to the parent directory.
        StringBuilder builder = new StringBuilder();

        builder.append("cd ");
        builder.append(quote(f.getParentFile().getPath()));
        builder.append('\n');
        builder.append("chmod ");
        builder.append(quote(perms));
        builder.append(' ');
        builder.append(quote(f.getName()));
        builder.append('\n');

        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    public static RootCommand runCopy(File src, String dest) {
        if (src == null || TextUtils.isEmpty(dest)) {
            return null;
        }

        // dest is quoted as given. Because the script changes into src's parent first, a relative
        // dest resolves against that directory.
        StringBuilder builder = new StringBuilder();
        if (src.isDirectory()) {
            builder.append("cd ");
            builder.append(quote(src.getParentFile().getPath()));
            builder.append('\n');
            builder.append("cp -r ");
            builder.append(quote(src.getName()));
            builder.append(' ');
            builder.append(quote(dest));
            builder.append('\n');
        } else {
            builder.append("cd ");
            builder.append(quote(src.getParentFile().getPath()));
            builder.append('\n');
            builder.append("cp ");
            builder.append(quote(src.getName()));
            builder.append(' ');
            builder.append(quote(dest));
            builder.append('\n');
        }

        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    public static RootCommand runCompress(File src, String dest) {
        if (src == null || TextUtils.isEmpty(dest)) {
            return null;
        }

        // tar -z compresses with gzip, and -v prints each archived name. The trailing ls lists the
        // parent directory. compress() searches all of these lines for the archive's name.
        StringBuilder builder = new StringBuilder();
        builder.append("cd ");
        builder.append(quote(src.getParentFile().getPath()));
        builder.append('\n');
        builder.append("tar -zcvf ");
        builder.append(quote(dest));
        builder.append(' ');
        builder.append(quote(src.getName()));
        builder.append('\n');
        builder.append("ls");
        builder.append('\n');

        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    public static RootCommand listDetails(File f) {
        if (f == null) {
            return null;
        }

        // -ld prints the directory's own line instead of its contents, while files use -l.
        // applyPermissions parses the first line of this output.
        StringBuilder builder = new StringBuilder();
        if (f.isDirectory()) {
            builder.append("cd ");
            builder.append(quote(f.getParentFile().getPath()));
            builder.append('\n');
            builder.append("ls -ld ");
            builder.append(quote(f.getPath()));
            builder.append('\n');
        } else {
            builder.append("cd ");
            builder.append(quote(f.getParentFile().getPath()));
            builder.append('\n');
            builder.append("ls -l ");
            builder.append(quote(f.getPath()));
            builder.append('\n');
        }

        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    public static RootCommand runCreate(File f, boolean mkdir) {
        if (f == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        // mkdir makes a directory and touch makes an empty file, both by full path. The ls
        // afterwards lists the parent directory, so create() can look for the new name there.
        if (mkdir) {
            builder.append("cd ");
            builder.append(quote(f.getParentFile().getPath()));
            builder.append('\n');
            builder.append("mkdir ");
            builder.append(quote(f.getPath()));
            builder.append('\n');
            builder.append("ls");
            builder.append('\n');
        } else {
            builder.append("cd ");
            builder.append(quote(f.getParentFile().getPath()));
            builder.append('\n');
            builder.append("touch ");
            builder.append(quote(f.getPath()));
            builder.append('\n');
            builder.append("ls");
            builder.append('\n');
        }

        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    public static RootCommand runMove(File src, String dest) {
        if (src == null || TextUtils.isEmpty(dest)) {
            return null;
        }

        // mv moves the bare source name to dest, which resolves against src's parent when it is
        // relative.
        StringBuilder builder = new StringBuilder();
        builder.append("cd ");
        builder.append(quote(src.getParentFile().getPath()));
        builder.append('\n');
        builder.append("mv ");
        builder.append(quote(src.getName()));
        builder.append(' ');
        builder.append(quote(dest));
        builder.append('\n');

        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    public static RootCommand runRemount(File f, String mode) {
        if (f == null) {
            return null;
        }

        // Builds mount -o 'mode',remount 'path'. The shell joins the quoted mode and ,remount into
        // one word, so mode rw on /system yields the option rw,remount. No cd is done, so f's path
        // is used as given.
        StringBuilder builder = new StringBuilder();
        builder.append("mount -o ");
        builder.append(quote(mode));
        builder.append(",remount ");
        builder.append(quote(f.getPath()));

        RootCommand command = new RootCommand(builder.toString());
        RootShell.getInstance().execute(command);
        return command;
    }

    /**
     * Finds the nearest ancestor of f that can be remounted in the given mode, trying each
     * directory from f's parent upward and remounting it as it goes.
     */
    public static File findRemountRoot(File f, String mode) {
        if (f == null || TextUtils.isEmpty(mode)) {
            return null;
        }

        // The search starts at the parent, so f itself is never passed to mount.
        f = f.getParentFile();
        boolean ok = false;
        while (f != null) {
            RootCommand command = runRemount(f, mode);
            // A remount counts as done only when the command finished with no output lines. Any
            // printed message sends the search one level up.
            if (command != null && command.isFinished()) {
                ArrayList<String> lines = command.getOutput();
                if (lines != null && lines.isEmpty()) {
                    ok = true;
                    break;
                }
            }
            // The walk stops after trying StoragePaths.ROOT_PATH, and also when getParentFile()
            // returns null above the top. For /a/b/c it tries /a/b, then /a, and so on.
            if (f.getPath().equals(StoragePaths.ROOT_PATH)) {
                break;
            }
            f = f.getParentFile();
        }
        // Returns the directory that was remounted, which callers later switch back to ro, or null
        // when none succeeded.
        return ok ? f : null;
    }

    public static boolean delete(File f) {
        if (f == null) {
            return false;
        }

        boolean result = false;
        boolean readOnly = false;
        // When the root shell is not ready, nothing runs and false is returned.
        if (RootShell.getInstance().isReady()) {
            RootCommand command = runDelete(f);
            if (command != null && command.isFinished()) {
                ArrayList<String> lines = command.getOutput();
                if (lines != null) {
                    // A delete that prints nothing is taken as success.
                    if (lines.isEmpty()) {
                        result = true;
                    } else {
                        for (String line : lines) {
                            // Only output mentioning Read-only leads to the remount retry. Any
                            // other error text makes the method return false after one attempt.
                            if (line != null && line.contains("Read-only")) {
                                readOnly = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!result && readOnly) {
                // The remount search starts from f's parent, so the filesystem holding f is the
                // one made writable.
                File root = findRemountRoot(f, "rw");
                if (root != null) {
                    command = runDelete(f);
                    if (command != null && command.isFinished()) {
                        ArrayList<String> lines = command.getOutput();
                        if (lines != null && lines.isEmpty()) {
                            result = true;
                        }
                    }

                    // The remounted root is put back to read-only whether or not the retry
                    // succeeded.
                    runRemount(root, "ro");
                }
            }
        }

        return result;
    }

    public static boolean copy(File src, String dest) {
        if (src == null || TextUtils.isEmpty(dest)) {
            return false;
        }
        File to = new File(dest);
        // Refuses when dest already exists as the same kind as src, such as a file onto an
        // existing file or a directory onto an existing directory. A file copied to an existing
        // directory is allowed, and cp places it inside that directory.
        if (to.exists() && (src.isDirectory() && to.isDirectory() || !src.isDirectory() && !to.isDirectory())) {
            return false;
        }

        boolean result = false;
        boolean readOnly = false;
        if (RootShell.getInstance().isReady()) {
            RootCommand command = runCopy(src, dest);
            if (command != null && command.isFinished()) {
                ArrayList<String> lines = command.getOutput();
                if (lines != null) {
                    // An empty copy output counts as success, the same rule delete uses.
                    if (lines.isEmpty()) {
                        result = true;
                    } else {
                        for (String line : lines) {
                            if (line != null && line.contains("Read-only")) {
                                readOnly = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!result && readOnly) {
                // For a copy, the filesystem to make writable is the destination's, so the search
                // starts at dest's parent.
                File root = findRemountRoot(new File(dest), "rw");
                if (root != null) {
                    command = runCopy(src, dest);
                    if (command != null && command.isFinished()) {
                        ArrayList<String> lines = command.getOutput();
                        if (lines != null && lines.isEmpty()) {
                            result = true;
                        }
                    }

                    runRemount(root, "ro");
                }
            }
        }

        return result;
    }

    public static boolean compress(File src, String dest) {
        if (src == null || TextUtils.isEmpty(dest)) {
            return false;
        }

        boolean result = false;
        boolean readOnly = false;
        // Only the archive's last path part is matched; for dest /sdcard/x.tar.gz the listing must
        // contain a line equal to x.tar.gz.
        String name = new File(dest).getName();
        if (RootShell.getInstance().isReady()) {
            RootCommand command = runCompress(src, dest);
            if (command != null && command.isFinished()) {
                ArrayList<String> lines = command.getOutput();
                if (lines != null && !lines.isEmpty()) {
                    boolean exist = false;
                    for (String line : lines) {
                        // Success needs a line exactly equal to the archive name, from either the
                        // tar listing or the ls, and no Read-only line. The loop stops at the
                        // first Read-only line.
                        if (line != null && line.equals(name)) {
                            exist = true;
                        }
                        if (line != null && line.contains("Read-only")) {
                            readOnly = true;
                            break;
                        }
                    }
                    if (exist && !readOnly) {
                        result = true;
                    }
                }
            }

            if (!result && readOnly) {
                File root = findRemountRoot(new File(dest), "rw");
                if (root != null) {
                    boolean exist = false;
                    // exist and readOnly are reset so the retry is judged only on its own output.
                    readOnly = false;
                    command = runCompress(src, dest);
                    if (command != null && command.isFinished()) {
                        ArrayList<String> lines = command.getOutput();
                        if (lines != null && !lines.isEmpty()) {
                            for (String line : lines) {
                                if (line != null && line.equals(name)) {
                                    exist = true;
                                }
                                if (line != null && line.contains("Read-only")) {
                                    readOnly = true;
                                    break;
                                }
                            }
                            if (exist && !readOnly) {
                                result = true;
                            }
                        }
                    }

                    runRemount(root, "ro");
                }
            }
        }

        return result;
    }

    public static boolean create(File f, boolean mkdir) {
        // An f that already exists returns false without running anything.
        if (f == null || f.exists()) {
            return false;
        }

        boolean result = false;
        boolean readOnly = false;
        if (RootShell.getInstance().isReady()) {
            RootCommand command = runCreate(f, mkdir);
            if (command != null && command.isFinished()) {
                ArrayList<String> lines = command.getOutput();
                if (lines != null && !lines.isEmpty()) {
                    // Each line is first checked for Read-only, which stops the scan. A line that
                    // equals f's name after trimming marks success.
                    for (String line : lines) {
                        if (line != null && line.contains("Read-only")) {
                            readOnly = true;
                            break;
                        }
                        if (line != null && line.trim().equals(f.getName())) {
                            result = true;
                            break;
                        }
                    }
                }
            }

            // A failed touch is retried after a remount even without a Read-only line. A failed
            // mkdir is retried only when such a line appeared.
            if (!result && (readOnly || !mkdir)) {
                File root = findRemountRoot(f, "rw");
                if (root != null) {
                    command = runCreate(f, mkdir);
                    if (command != null && command.isFinished()) {
                        ArrayList<String> lines = command.getOutput();
                        if (lines != null && !lines.isEmpty()) {
                            for (String line : lines) {
                                // On the retry, only the name match decides the result; Read-only
                                // lines are not looked for.
                                if (line != null && line.trim().equals(f.getName())) {
                                    result = true;
                                    break;
                                }
                            }
                        }
                    }

                    runRemount(root, "ro");
                }
            }
        }

        return result;
    }

    public static boolean move(File src, String dest) {
        if (src == null || TextUtils.isEmpty(dest)) {
            return false;
        }

        boolean result = false;
        boolean readOnly = false;
        if (RootShell.getInstance().isReady()) {
            RootCommand command = runMove(src, dest);
            if (command != null && command.isFinished()) {
                ArrayList<String> lines = command.getOutput();
                if (lines != null) {
                    // An empty mv output counts as success.
                    if (lines.isEmpty()) {
                        result = true;
                    } else {
                        for (String line : lines) {
                            if (line != null && line.contains("Read-only")) {
                                readOnly = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (!result && readOnly) {
                // Only the source's filesystem is remounted, with the search starting at src's
                // parent.
                File root = findRemountRoot(src, "rw");
                if (root != null) {
                    command = runMove(src, dest);
                    if (command != null && command.isFinished()) {
                        ArrayList<String> lines = command.getOutput();
                        if (lines != null && lines.isEmpty()) {
                            result = true;
                        }
                    }

                    runRemount(root, "ro");
                }
            }
        }

        return result;
    }

    /**
     * Applies chmod with perms, then reads the entry back and reports whether its mode equals
     * perms. perms must be three octal digits such as "755".
     */
    public static boolean applyPermissions(File f, String perms) {
        if (f == null || TextUtils.isEmpty(perms)) {
            return false;
        }

        boolean result = false;
        if (RootShell.getInstance().isReady()) {
            // The chmod output is scanned only for Read-only. Whether the change took effect is
            // decided later by reading the mode back.
            RootCommand command = chmod(f, perms);
            if (command != null && command.isFinished()) {
                ArrayList<String> lines = command.getOutput();
                boolean readOnly = false;
                if (lines != null && !lines.isEmpty()) {
                    for (String line : lines) {
                        if (line != null && line.contains("Read-only")) {
                            readOnly = true;
                            break;
                        }
                    }
                }
                if (readOnly) {
                    // On Read-only, chmod is repeated once after a remount. Its output is not
                    // inspected, since the readback below decides the result.
                    File root = findRemountRoot(f, "rw");
                    if (root != null) {
                        command = chmod(f, perms);
                    }

                    // runRemount returns null for a null root, so this call does nothing when no
                    // directory could be remounted.
                    runRemount(root, "ro");
                }

                // The mode is read back even when the first chmod reported no error.
                command = listDetails(f);
                if (command != null && command.isFinished()) {
                    lines = command.getOutput();
                    if (lines != null && !lines.isEmpty()) {
                        String line = lines.get(0);
                        // The first line must contain f's name, which keeps error messages from
                        // being parsed as a mode string.
                        if (!TextUtils.isEmpty(line) && line.contains(f.getName())) {
                            // Characters 1 to 9 of an ls -l line are three rwx triples following
                            // the type letter. For example, drwxr-x--- splits into rwx, r-x and
                            // ---.
                            String owner = line.substring(1, 4);
                            String group = line.substring(4, 7);
                            String other = line.substring(7, 10);

                            // Each position other than '-' adds its bit weight of 4, 2 or 1, so
                            // letters such as s or t also count as set.
                            int ownerPerms = 0;
                            if (owner.charAt(0) != '-') {
                                ownerPerms += 4;
                            }
                            if (owner.charAt(1) != '-') {
                                ownerPerms += 2;
                            }
                            if (owner.charAt(2) != '-') {
                                ownerPerms += 1;
                            }

                            int groupPerms = 0;
                            if (group.charAt(0) != '-') {
                                groupPerms += 4;
                            }
                            if (group.charAt(1) != '-') {
                                groupPerms += 2;
                            }
                            if (group.charAt(2) != '-') {
                                groupPerms += 1;
                            }

                            int otherPerms = 0;
                            if (other.charAt(0) != '-') {
                                otherPerms += 4;
                            }
                            if (other.charAt(1) != '-') {
                                otherPerms += 2;
                            }
                            if (other.charAt(2) != '-') {
                                otherPerms += 1;
                            }

                            // The digits are compared as text, so rwx r-x --- becomes 750. That
                            // matches perms 750 but not 0750.
                            if ((String.valueOf(ownerPerms) + String.valueOf(groupPerms) + String.valueOf(otherPerms)).equals(perms)) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }
}
