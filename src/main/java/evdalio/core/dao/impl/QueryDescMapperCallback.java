/*
 * Query callback that fills description fields on each loaded row. For each configured field, it
 * resolves the named mapper service from the IOC container. It asks that mapper for a description
 * of the field using the field's filter fields, and writes any non-null result back into the same
 * property. Nothing is done after all rows load. setRequireMappingFields must be called before
 * rows arrive.
 */
package evdalio.core.dao.impl;

import java.util.Collection;
import java.util.List;

import evdalio.core.dao.DAOQueryCallback;
import evdalio.core.dao.exception.DAOException;
import evdalio.core.datadict.DataFieldDescMapper;
import evdalio.core.datadict.meta.DataFieldMeta;
import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.utilities.ClassUtilities;

public class QueryDescMapperCallback implements DAOQueryCallback {

	private List<DataFieldMeta> requireMappingFields;

	@Override
	public void handleAfterLoadedAllData(final Collection datas) throws DAOException {
	}

	@Override
	public void handleRow(final Object rowObj) throws DAOException {
		for (DataFieldMeta dataFieldMeta : requireMappingFields) { // 需要映射数据字典的字段
			final String[] filterFields = dataFieldMeta.getDescFilterFields();// 过滤字段
			String mapperName = dataFieldMeta.getDescMapper();
			// The mapper is looked up again for every field of every row.
			DataFieldDescMapper mapper = (DataFieldDescMapper) MKernelIOCFactory
					.getIocContainer().getService(mapperName);
			final String fieldName = dataFieldMeta.getName();
			String description = mapper.loadDescription(rowObj, fieldName,
					filterFields);
			// A null description leaves the row's existing field value unchanged.
			if (description != null) {
				ClassUtilities.setPropertyValue(rowObj, fieldName, description);
			}
		}
	}

	public void setRequireMappingFields(List<DataFieldMeta> requireMappingFields) {
		this.requireMappingFields = requireMappingFields;
	}

}
