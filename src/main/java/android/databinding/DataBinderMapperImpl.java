package android.databinding;

/**
 * The mapper DataBindingUtil builds: the app module's mapper, which brings in those it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.tordatec.gzhc.fm.DataBinderMapperImpl());
  }
}
