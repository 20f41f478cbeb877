// Stands in for the class the data-binding compiler generates into every app (no annotation
// processor runs here): DataBindingUtil loads androidx.databinding.DataBinderMapperImpl by name and
// reaches the app's own mapper (com.talbenex.app.application.DataBinderMapperImpl) through it.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.talbenex.app.application.DataBinderMapperImpl());
    }
}
