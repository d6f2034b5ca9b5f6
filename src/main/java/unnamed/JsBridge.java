package unnamed;

/**
 * The page API of a topic's web view: its modules, by name.
 */
public class JsBridge {

    public final ModuleManager moduleManager = new ModuleManager();
}
