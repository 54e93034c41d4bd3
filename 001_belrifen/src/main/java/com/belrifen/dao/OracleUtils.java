/*
 * Realigns Oracle sequences with the data already in their tables. It reads each Hibernate hbm
 * mapping file in a directory for its sequence name, id column and table. For each mapping,
 * corrigirSequence asks for max(id); when the next value is above 1, it drops the sequence and
 * recreates it to start there. Every statement runs as native SQL on the DaoManager's current
 * session. The static toDate helpers separately render Joda dates as Oracle TO_DATE literals for
 * building SQL text.
 */
package com.belrifen.dao;

import com.belrifen.business.annotation.AntaraService;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.mapper.MapperWrapper;

import java.io.File;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

@AntaraService
public class OracleUtils {

	@Resource
	private DaoManager dao;
	
	public static String toDate(LocalDate dt)
	{
		// The Joda pattern and the Oracle mask describe the same layout, so the printed text
		// parses back to the same value; the padding spaces let the literal be concatenated
		// straight into SQL.
		return String.format(" TO_DATE('%s','YYYY-MM-DD') ", DateTimeFormat.forPattern("yyyy-MM-dd").print(dt));
	}
	
	public static String toDate(LocalDateTime dt)
	{
		return String.format(" TO_DATE('%s','YYYY-MM-DD HH24:MI:SS') ", DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(dt));
	}

	/**
	 * The path must name a directory, since listFiles returns null otherwise; a failure in one
	 * file is printed and the loop moves on to the next.
	 */
	public void corrigirSequences(String diretorioArquivosHbm) {
		File diretorioHbm = new File(diretorioArquivosHbm);

		for (File hbm : diretorioHbm.listFiles()) {
			System.out.println(hbm);
			try {
				corrigirSequence(hbm);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void corrigirSequence(File hbm) throws Exception {
		String xml = FileUtils.readFileToString(hbm);

		//Ignora arquivo hbm que não têm param 
		if(xml.indexOf("<param name=\"sequence\">") <= 0) {
			return; 
		}
		
		// XStream reads a class attribute as the Java type to build, so the native generator
		// attribute is stripped before parsing.
		xml = xml.replaceAll("class=\"native\"", "");

		XStream xstream = new XStream() {
			protected MapperWrapper wrapMapper(MapperWrapper next) {
				return new MapperWrapper(next) {
					@Override
					public boolean shouldSerializeMember(@SuppressWarnings("rawtypes") Class definedIn, String fieldName) {
						// Members XStream would attribute to Object are XML elements with no
						// matching field; skipping them lets the many mapping tags not modelled
						// here be ignored.
						if (definedIn == Object.class) {
							return false;
						}
						return super.shouldSerializeMember(definedIn, fieldName);
					}
				};
			}
		};

		xstream.processAnnotations(HibernateMapping.class);

		HibernateMapping mapping = (HibernateMapping) xstream.fromXML(xml);

		String sequenceName = mapping.getHibernateClass().getId().getGenerator().getParam();
		String idColumn = mapping.getHibernateClass().getId().getColumn();
		String tableName = mapping.getHibernateClass().getTable();
		Number id = getMaxId(idColumn, tableName);

		// Example: a max(id) of 41 gives 42, so the sequence is recreated to start at 42; an empty
		// table or a failed query gives 1, and the sequence is left as is.
		if (id.longValue() > 1) {
			dropSequence(sequenceName);
			createSequence(sequenceName, id);
		}
	}

	private void dropSequence(String sequenceName) {
		String sqlDropSequence = String.format("drop sequence %s", sequenceName);
		// A failed drop is only printed; createSequence still runs afterwards.
		try {
			executeUpdate(sqlDropSequence);
		} catch (Exception e) {
			System.out.println("Erro excluindo sequence: " + sqlDropSequence);
		}
	}

	private Number getMaxId(String idColumn, String tableName) {
		Number id = null;
		String sqlSelectMaxId = String.format("select max(%s) from %s", idColumn, tableName);
		try {
			id = (Number) uniqueResult(sqlSelectMaxId);
		} catch (Exception e) {
			System.out.println("Erro buscando maior id: " + sqlSelectMaxId);
		}

		// longValue() + 1 yields a Long whatever Number type the query returned, which the %d in
		// createSequence can format.
		if (id == null) {
			id = 1;
		} else {
			id = id.longValue() + 1;
		}
		return id;
	}

	private void createSequence(String sequenceName, Number id) {
		String sqlCreateSequence = String.format("create sequence %s minvalue 1 maxvalue 9999999999 start with %d nocache ", sequenceName, id);
		try {
			executeUpdate(sqlCreateSequence);
		} catch (Exception e) {
			System.out.println("Erro criando sequence: " + sqlCreateSequence);
		}
	}

	private Object uniqueResult(String sql) {
		System.out.println(sql);
		return dao.currenSession().createSQLQuery(sql).uniqueResult();
	}

	private void executeUpdate(String sql) {
		System.out.println(sql);
		dao.currenSession().createSQLQuery(sql).executeUpdate();
	}

	@XStreamAlias("hibernate-mapping")
	private class HibernateMapping {

		@XStreamAlias("class")
		private HibernateClass hibernateClass;

		public HibernateClass getHibernateClass() {
			return hibernateClass;
		}

		public void setHibernateClass(HibernateClass hibernateClass) {
			this.hibernateClass = hibernateClass;
		}

	}

	@XStreamAlias("id")
	private class HibernateId {
		
		@XStreamAsAttribute
		private String column;
		
		@XStreamAlias("generator")
		private HibernateGenerator generator;

		public String getColumn() {
			return column;
		}

		public void setColumn(String column) {
			this.column = column;
		}

		public HibernateGenerator getGenerator() {
			return generator;
		}

		public void setGenerator(HibernateGenerator generator) {
			this.generator = generator;
		}

	}

	@XStreamAlias("class")
	private class HibernateClass {

		@XStreamAsAttribute
		private String table;

		private HibernateId id;

		public String getTable() {
			return table;
		}

		public void setTable(String table) {
			this.table = table;
		}

		public HibernateId getId() {
			return id;
		}

		public void setId(HibernateId id) {
			this.id = id;
		}

	}

	@XStreamAlias("generator")
	private class HibernateGenerator {

		private String param;

		public String getParam() {
			return param;
		}

		public void setParam(String param) {
			this.param = param;
		}

	}
}
