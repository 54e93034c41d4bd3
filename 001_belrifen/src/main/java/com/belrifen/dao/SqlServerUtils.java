/*
 * Runs SQL Server maintenance as native SQL on the DaoManager's current session. One pair of
 * methods finds the foreign keys that point at a table and turns their checking off or back on.
 * The other reads index fragmentation from the server's statistics into IndexStatistics beans,
 * then rebuilds or reorganizes each index by how fragmented it is. Failures during a rebuild or
 * reorganize are printed and swallowed for each index.
 */
package com.belrifen.dao;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.SQLQuery;
import org.hibernate.transform.Transformers;

public class SqlServerUtils {

	@Resource
	private DaoManager dao;

	public void disableReferencingConstraints(String tableName) {
		Logger.getLogger(this.getClass()).info(String.format("DISABLE Referencing Constraints for %s", tableName));
		// Each row is [referencing table name, constraint name], the two selected columns in that
		// order.
		List<Object[]> constraints = getReferencingConstraints(tableName);
		for (Object[] constraint : constraints) {
			String referencingTable = constraint[0].toString();
			String referencingConstraint = constraint[1].toString();

			// NOCHECK stops SQL Server enforcing the key on later writes; existing rows are not
			// examined.
			String sql = String.format("ALTER TABLE %s NOCHECK CONSTRAINT %s", referencingTable, referencingConstraint);
			dao.currenSession().createSQLQuery(sql).executeUpdate();
			dao.flush();
		}
	}

	public void enableReferencingConstraints(String tableName) {
		Logger.getLogger(this.getClass()).info(String.format("ENABLE Referencing Constraints for %s", tableName));

		List<Object[]> constraints = getReferencingConstraints(tableName);
		for (Object[] constraint : constraints) {
			String referencingTable = constraint[0].toString();
			String referencingConstraint = constraint[1].toString();

			// WITH CHECK makes SQL Server validate existing rows as it re-enables the key, so this
			// fails if rows written while it was off break the reference.
			String sql = String.format("ALTER TABLE %s WITH CHECK CHECK CONSTRAINT %s", referencingTable, referencingConstraint);
			dao.currenSession().createSQLQuery(sql).executeUpdate();
			dao.flush();
		}
	}

	public List<Object[]> getReferencingConstraints(String tableName) {
		StringBuilder sql = new StringBuilder();
		//@formatter:off
		sql.append(" select t.name as TableWithForeignKey, object_name(constraint_object_id) as ConstraintName ");
		// foreign_key_columns has one row per key column, so a multi-column key is listed once per
		// column and its ALTER runs that many times; the table name is bound as a parameter.
		sql.append(" from sys.foreign_key_columns as fk ");
		sql.append(" inner join sys.tables as t on fk.parent_object_id = t.object_id ");
		sql.append(" inner join sys.columns as c on fk.parent_object_id = c.object_id and fk.parent_column_id = c.column_id ");
		sql.append(" where fk.referenced_object_id = (select object_id from sys.tables where name = :tableName) ");
		//@formatter:on

		List<Object[]> constraints = dao.currenSession().createSQLQuery(sql.toString()).setParameter("tableName", tableName).list();
		return constraints;
	}

	public void rebuildOrReorganizeAllIndexes() {
		// Defaults to every table and a listing threshold of 5 percent.
		rebuildOrReorganizeAllIndexes(null, 5);
	}

	public void rebuildOrReorganizeAllIndexes(int fragmentationLimit) {
		rebuildOrReorganizeAllIndexes(null, fragmentationLimit);
	}

	public void rebuildOrReorganizeAllIndexes(String tableName, int fragmentationLimit) {
		List<IndexStatistics> stats = listIndexesFragmentation(tableName, fragmentationLimit);
		for (IndexStatistics indexStats : stats) {
			// Example: an index at 42.7 percent is rebuilt and one at 12 is reorganized; with a
			// fragmentationLimit under 5, an index at 3 percent is listed but left alone, since
			// the 5 and 30 cut-offs here are fixed.
			if (indexStats.getFragmentation() > 30) {
				rebuildIndex(indexStats);
			} else if (indexStats.getFragmentation() > 5) {
				reorganizeIndex(indexStats);
			}
		}

	}

	public List<IndexStatistics> listIndexesFragmentation() {
		return listIndexesFragmentation(null, 5);
	}

	public List<IndexStatistics> listIndexesFragmentation(int fragmentationLimit) {
		return listIndexesFragmentation(null, fragmentationLimit);
	}

	public List<IndexStatistics> listIndexesFragmentation(String tableName, int fragmentationLimit) {

		StringBuilder sql = new StringBuilder();
		//@formatter:off
		sql.append(" SELECT ");
		sql.append(" Object_name(ind.OBJECT_ID) as tableName ");
		sql.append(" ,ind.NAME as indexName ");
		sql.append(" ,indexstats.avg_fragmentation_in_percent AS fragmentation ");
		sql.append(" FROM   sys.Dm_db_index_physical_stats(Db_id(), NULL, NULL, NULL, NULL) indexstats ");
		sql.append("        INNER JOIN sys.indexes ind ON ind.object_id = indexstats.object_id AND ind.index_id = indexstats.index_id ");
		sql.append(" WHERE  1=1 ");
		// The limit is appended into the SQL as a number, while a non-blank tableName adds this
		// filter and a bound parameter below; a null or blank name lists every table.
		sql.append(" AND indexstats.avg_fragmentation_in_percent > ").append(fragmentationLimit);
		
		if(StringUtils.isNotBlank(tableName)) {
			sql.append(" AND Object_name(ind.OBJECT_ID) = :tableName");
		}
		
		// Unnamed rows in sys.indexes are heaps, which have no index to alter, so they are left
		// out; results come most fragmented first.
		sql.append(" AND ind.NAME IS NOT NULL ");
		sql.append(" ORDER  BY indexstats.avg_fragmentation_in_percent DESC ");
		//@formatter:on
		
		SQLQuery query = dao.currenSession().createSQLQuery(sql.toString());
		if(StringUtils.isNotBlank(tableName)) {
			query.setParameter("tableName", tableName);
		}
		// aliasToBean maps the tableName, indexName and fragmentation aliases onto IndexStatistics
		// setters by name.
		List<IndexStatistics> result = query.setResultTransformer(Transformers.aliasToBean(IndexStatistics.class)).list();
		return result;
	}

	/*
	 * Resultado: Fragmentation
	 * 
	 * 0-5% : Uma desfragmentação pode ser omitida, a menos que a equipe operacional defina
	 * 
	 * 5-30% : Uma simples desfragmentação, com alta velocidade, como uma reorganização pode ser realizada.
	 * 
	 * 30-100% : Uma desfragmentação completa deveria ser realizada
	 * 
	 * Sugestão : Objetos com o resultado acima de 5% devem ser desfragmentados
	 */
	public void rebuildIndex(IndexStatistics indexStats) {
		rebuildIndex(indexStats.getTableName(), indexStats.getIndexName());
	}

	public void rebuildIndex(String table, String index) {
		/*
		 * e.g: ALTER INDEX NEUTRO_STATUS05 ON GESTAO_ATENDIMENTO REBUILD WITH (ONLINE = ON)
		 */

		try {
			StringBuilder sql = new StringBuilder();
			//@formatter:off
			sql.append("ALTER INDEX ").append(index).append(" ON ").append(table).append(" REBUILD WITH (ONLINE = ON)");
			//@formatter:on

			System.out.println(String.format("REBUILD %s ON %s ", index, table));
			// ONLINE = ON keeps the table usable during the rebuild but is not supported on every
			// server edition; any error is printed and the caller's loop continues.
			dao.currenSession().createSQLQuery(sql.toString()).executeUpdate();
			System.out.println(String.format("REBUILD %s ON %s FINISHED ", index, table));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void reorganizeIndex(IndexStatistics indexStats) {
		reorganizeIndex(indexStats.getTableName(), indexStats.getIndexName());
	}

	public void reorganizeIndex(String table, String index) {
		/*
		 * e.g: ALTER INDEX NEUTRO_STATUS05 ON GESTAO_ATENDIMENTO REORGANIZE
		 */

		try {
			StringBuilder sql = new StringBuilder();
			//@formatter:off
			sql.append("ALTER INDEX ").append(index).append(" ON ").append(table).append(" REORGANIZE");
			//@formatter:on

			System.out.println(String.format("REORGANIZE %s ON %s ", index, table));
			// A reorganize runs online by nature; errors are printed and swallowed as in
			// rebuildIndex.
			dao.currenSession().createSQLQuery(sql.toString()).executeUpdate();
			System.out.println(String.format("REORGANIZE %s ON %s FINISHED ", index, table));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
