package androidx.databinding;

/**
 * The root binding mapper that DataBindingUtil creates, as the data binding compiler would
 * generate it for the app (no annotation processing runs here): it starts from the app module's
 * mapper, which brings in the modules it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.wellaria.zenverex.cdriver.DataBinderMapperImpl());
    }
}
