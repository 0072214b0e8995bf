/*
 * Checks that UserAgentInfo joins the LibraryVersion entries published by a Firebase
 * ComponentRuntime and those held in a LibraryRegistry into one space-separated string of
 * name/version pairs.
 */
package app.libversion;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UserAgentInfoTest {
    @Test
    public void versionComponentsPublishTheUserAgent() {
        Context context = RuntimeEnvironment.getApplication();
        // Runnable::run runs the runtime's work on the calling thread; the second version
        // component resolves its version from the registered Context, here its package name.
        ComponentRuntime runtime = ComponentRuntime.builder(Runnable::run)
                .addComponent(Component.of(context, Context.class))
                .addComponent(LibraryVersionComponents.createComponent("fire-core", "21.0.0"))
                .addComponent(LibraryVersionComponents.createComponentWithResolver("app", Context::getPackageName))
                .build();
        LibraryRegistry registry = new LibraryRegistry();
        UserAgentInfo publisher = new UserAgentInfo(runtime.setOf(LibraryVersion.class), registry);

        String agent = publisher.getUserAgent();
        // The pairs are compared as sets, since the order of the runtime's components is left
        // open.
        assertEquals(Set.of("fire-core/21.0.0", "app/com.welvorix.amazfitwatchface.miband6"), Set.of(agent.split(" ")));
        // A registry entry added after the first call shows up at the end of the next one.
        registry.versions.add(new LibraryVersionValue("kotlin", "2.2.21"));
        assertEquals(agent + " kotlin/2.2.21", publisher.getUserAgent());
    }
}
