package zenravik.button.meme.dragon.sound;

import android.content.res.AssetManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager14;

/**
 * The host's part: Android's resource lookup takes a name that starts with '@', such as "@raw/song";
 * Robolectric's port of it does not, so this drops the '@' first, as Android does.
 */
@Implements(AssetManager.class)
public class RecursosDelAnfitrion extends ShadowArscAssetManager14 {

    @Implementation
    protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
        return ShadowArscAssetManager14.nativeGetResourceIdentifier(
                ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
    }
}
