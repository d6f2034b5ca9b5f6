package unnamed;

import com.rennonix.ga.javascript.handle.common.IApiModule;

import java.util.HashMap;
import java.util.Map;

/**
 * The page API's modules, by the name the page calls them by.
 */
public class ModuleManager {

    private final Map<String, IApiModule> modules = new HashMap<>();

    public void register(String name, IApiModule module) {
        modules.put(name, module);
    }

    public IApiModule getModule(String name) {
        return modules.get(name);
    }
}
