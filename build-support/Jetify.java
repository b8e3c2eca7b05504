import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import com.android.tools.build.jetifier.processor.TimestampsPolicy;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

/** Rewrites android.support.* to androidx.* inside the AARs given as arguments (build step, not app code). */
public class Jetify {
    public static void main(String[] args) throws Exception {
        for (String name : args) {
            File in = new File(name);
            File marker = new File(in.getParentFile(), ".jetified");
            if (marker.exists() && marker.lastModified() >= in.lastModified()) continue;
            File out = new File(in.getParentFile(), "jetified.tmp.aar");
            Processor processor = Processor.Companion.createProcessor4(ConfigParser.INSTANCE.loadDefaultConfig(),
                    false, false, true, false, false, null, TimestampsPolicy.Companion.getKEEP_PREVIOUS());
            processor.transform2(Set.of(new FileMapping(in, out)), true, false);
            Files.move(out.toPath(), in.toPath(), StandardCopyOption.REPLACE_EXISTING);
            new File(in.getParentFile(), "AndroidManifest.xml").delete();
            marker.createNewFile();
            marker.setLastModified(in.lastModified() + 1000);
        }
    }
}
