package evdalio.core.dao.utilities;

import java.util.ArrayList;
import java.util.List;

import evdalio.core.dao.DAOQueryCallback;
import evdalio.core.dao.impl.QueryDescMapperCallback;
import evdalio.core.dao.meta.JDBCQueryMeta;
import evdalio.core.datadict.DataDictionaryManager;
import evdalio.core.datadict.meta.DataEntityMeta;
import evdalio.core.datadict.meta.DataFieldMeta;
import evdalio.core.ioc.MKernelIOCFactory;
import evdalio.core.utilities.ClassUtilities;
import evdalio.core.utilities.StringUtilities;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Common utility class
 *
 */
public class DAOUtilities {

	/**
	 * Retrieve the specified filed data
	 * 
	 * @param resultEntity
	 * @param entityName
	 * @param propertyName
	 * @param <T>
	 * @return Expected type
	 */
	@SuppressWarnings("unchecked")
	public static <T> T getResultFieldData(Object resultEntity, String entityName, String propertyName) {
		// Tries the property name as given, then its underscore form, then the dictionary column
		// name. A property that holds null also falls through to the later tries.
		Object _value = ClassUtilities.getPropertyValue(resultEntity, propertyName);
		if (_value == null) {
			/* Try the property name with underscores between words */
			_value = ClassUtilities.getPropertyValue(resultEntity, StringUtilities.recoverUnderscorePropertyName(propertyName));
		}
		if (_value == null) {
			DataDictionaryManager dataDictionaryManager = (DataDictionaryManager) MKernelIOCFactory.getIocContainer()
					.getService("dataDictionaryManager");
			DataEntityMeta _entityMeta = dataDictionaryManager.getEntityMeta(entityName);
			if (_entityMeta != null) {
				DataFieldMeta _dataFieldMeta = dataDictionaryManager.getDataFieldMeta(_entityMeta, propertyName);
				// An unknown entity or field leaves the result null rather than throwing.
				_value = (_dataFieldMeta != null) ? ClassUtilities.getPropertyValue(resultEntity, _dataFieldMeta.getDbFieldName()) : null;
			}
		}
		// Unchecked cast, so a wrong T fails at the caller's assignment, not here.
		return (T) _value;
	}

	/**
	 * Define How to store a alias for a function
	 * 
	 * @param dataFieldMeta
	 * @return function alias
	 */
	public static String getFunctionAlias(DataFieldMeta dataFieldMeta) {
		// Example: func "sum" on table ORDERS, column AMOUNT gives "s_ORDERSAMOUNT". An empty
		// function name makes substring throw.
		return dataFieldMeta.getFunc().substring(0, 1) + "_" + StringUtils.replace(getDBField(dataFieldMeta), ".", "");
	}

	/**
	 * Retrieve the specified filed with the DB table alias prefix
	 * 
	 * @return DB field
	 */
	public static String getDBField(DataFieldMeta dataFieldMeta) {
		DataDictionaryManager dataDictionaryManager = (DataDictionaryManager) MKernelIOCFactory.getIocContainer()
				.getService("dataDictionaryManager");
		String _dbField = getDbTableName(dataFieldMeta);
		_dbField += ".";
		// With description filter fields present, the field's own column and alias are skipped.
		// Only the first filter field's column is used.
		if (ArrayUtils.isEmpty(dataFieldMeta.getDescFilterFields())) {
			if (!StringUtils.isEmpty(dataFieldMeta.getDbFieldName())) {
				_dbField += dataFieldMeta.getDbFieldName();
			}
			if (!StringUtils.isEmpty(dataFieldMeta.getAlias())) {
				_dbField += (" as " + dataFieldMeta.getAlias());
			}
		} else {
			/* Utilizes the first filtered field to provide the description field */
			DataEntityMeta _dataEntityMeta = dataDictionaryManager.getEntityMeta(dataFieldMeta.getEntityName());
			DataFieldMeta _filterField = dataDictionaryManager.getDataFieldMeta(_dataEntityMeta, dataFieldMeta.getDescFilterFields()[0]);
			_dbField += _filterField.getDbFieldName();
		}
		return _dbField;
	}

	/**
	 * Retrieve the DB table name or the DB table name based on the entity name of
	 * the data field metadata
	 * 
	 * @param dataFieldMeta Data field metadata
	 * @return Database table name
	 */
	public static String getDbTableName(DataFieldMeta dataFieldMeta) {
		DataDictionaryManager dataDictionaryManager = (DataDictionaryManager) MKernelIOCFactory.getIocContainer()
				.getService("dataDictionaryManager");
		/* Derive the table name from the entity selector */
		if (!StringUtils.isEmpty(dataFieldMeta.getEntitySelector())) {
			// An entity selector takes precedence over the stored table name. Example:
			// "sales.order" becomes "SALES_ORDER".
			return StringUtils.replace(dataFieldMeta.getEntitySelector(), ".", "_").toUpperCase();
		}
		String _dbTableName = dataFieldMeta.getDbTableName();
		if (StringUtils.isEmpty(_dbTableName)) {
			/*
			 * Get the database table name based on the entity name of the metadata of the
			 * data dictionary
			 */
			if (!StringUtils.isEmpty(dataFieldMeta.getEntityName())) {
				// The dictionary is only asked when no table name is stored and an entity name
				// exists. Otherwise the empty or null name is returned as is.
				_dbTableName = dataDictionaryManager.getEntityMeta(dataFieldMeta.getEntityName()).getDbTableName();
			}
		}
		return _dbTableName;
	}

	/**
	 * Add the require mapping fields to the query meta
	 * 
	 * @param fieldSelectors Filed selectors for mapping
	 * @param jdbcQueryMeta  JDBC query meta
	 */
	public static void addMappingFields(List<String> fieldSelectors, JDBCQueryMeta jdbcQueryMeta) {
		QueryDescMapperCallback callback = new QueryDescMapperCallback();
		List<DataFieldMeta> requireMappingFields = new ArrayList<DataFieldMeta>();
		DataDictionaryManager dataDictionaryManager = (DataDictionaryManager) MKernelIOCFactory.getIocContainer()
				.getService("dataDictionaryManager");
		for (String _fieldSelector : fieldSelectors) {
			// Each selector is read as entity then field; any parts after the second are ignored.
			String[] _selectors = StringUtilities.splitString2Array(_fieldSelector, ".");
			DataEntityMeta _dataEntityMeta = dataDictionaryManager.getEntityMeta(_selectors[0]);
			DataFieldMeta _dataFieldMeta = dataDictionaryManager.getDataFieldMeta(_dataEntityMeta, _selectors[1]);
			requireMappingFields.add(_dataFieldMeta);
		}
		callback.setRequireMappingFields(requireMappingFields);
		/*
		 * Create the list of db query call-back interfaces and set the query result
		 * processing callback instance.
		 */
		List<DAOQueryCallback> _callbackInstances = new ArrayList<DAOQueryCallback>();
		_callbackInstances.add(callback);
		// Replaces any callback list already on the meta rather than adding to it.
		jdbcQueryMeta.setCallbackList(_callbackInstances);
	}
}
