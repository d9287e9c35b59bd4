// Stand-in for the app-level mapper that the androidx data-binding compiler generates next to its runtime
// (androidx.databinding:databinding-runtime), which the registry here does not serve.
package androidx.databinding;

/**
 * The mapper DataBindingUtil asks: it merges the module mappers. A module's mapper is taken by its class name,
 * so a module whose mapper is not in this build yet is left out instead of breaking the build.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MODULE_PACKAGES = {"lib.lannovik", "lib.page.core"};

    DataBinderMapperImpl() {
        for (String module : MODULE_PACKAGES) {
            try {
                // A mapper that is not found is skipped here; the generated class names each one
                // directly and needs it to build.
                Class<?> mapper = Class.forName(module + ".DataBinderMapperImpl");
                addMapper((DataBinderMapper) mapper.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException notInBuild) {
                // this module has no mapper in the build
            }
        }
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    }
}
