package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads (normally generated): this app's layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ps.func.DataBinderMapperImpl());
    }
}
