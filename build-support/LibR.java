import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes one R.java per unpacked AAR (build step, not app code): field names from the library's R.txt,
 * values from the app's R.txt, so library code finds the merged resource table.
 * Arguments: appRTxt aarDir outDir final|non-final
 */
public class LibR {
    public static void main(String[] args) throws Exception {
        Map<String, String> app = read(new File(args[0]));
        File aarDir = new File(args[1]);
        File outDir = new File(args[2]);
        String mod = "final".equals(args[3]) ? "public static final " : "public static ";
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        Map<String, Boolean> done = new HashMap<>();
        File[] dirs = aarDir.listFiles();
        if (dirs == null) return;
        for (File dir : dirs) {
            File rtxt = new File(dir, "R.txt");
            File manifest = new File(dir, "AndroidManifest.xml");
            if (!rtxt.isFile() || !manifest.isFile() || rtxt.length() == 0) continue;
            Matcher m = pkg.matcher(Files.readString(manifest.toPath(), StandardCharsets.UTF_8));
            if (!m.find()) continue;
            String p = m.group(1);
            if (done.put(p, true) != null) continue;
            Map<String, StringBuilder> types = new LinkedHashMap<>();
            for (String line : Files.readAllLines(rtxt.toPath(), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split(" ", 4);
                if (f.length < 3) continue;
                String key = f[1] + " " + f[2];
                String value = app.get(key);
                boolean array = f[0].equals("int[]");
                if (value == null) value = array ? "{ }" : "0";
                types.computeIfAbsent(f[1], t -> new StringBuilder())
                        .append("    ").append(mod).append(f[0]).append(' ').append(f[2]).append(" = ")
                        .append(array ? "new int[] " + value : value).append(";\n");
            }
            StringBuilder src = new StringBuilder("package " + p + ";\n\npublic final class R {\n");
            for (Map.Entry<String, StringBuilder> e : types.entrySet()) {
                src.append("  public static final class ").append(e.getKey()).append(" {\n")
                        .append(e.getValue()).append("  }\n");
            }
            src.append("}\n");
            File out = new File(outDir, p.replace('.', '/') + "/R.java");
            out.getParentFile().mkdirs();
            Files.writeString(out.toPath(), src.toString(), StandardCharsets.UTF_8);
        }
    }

    static Map<String, String> read(File f) throws Exception {
        Map<String, String> map = new HashMap<>();
        List<String> lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
        for (String line : lines) {
            String[] parts = line.trim().split(" ", 4);
            if (parts.length == 4) map.put(parts[1] + " " + parts[2], parts[3]);
        }
        return map;
    }
}
