package androidx.databinding;

/**
 * DataBindingUtil creates this in its static initialiser. It hands each layout to the mapper of
 * the module that owns it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ixvarex.snap.bingo.DataBinderMapperImpl());
  }
}
