/*
 * Builds a tree of DataObjectMetadata rows for the Hibernate-mapped properties of an entity class,
 * and recursively for the entity types those properties reference. It then merges in stored rows,
 * fills program name and code from the Programa list, and assigns levels.
 * createOrRetrieveByClassName sets the shared carregaCampos and progs fields first, and the
 * private builders read them, so the builders must run only within that call. The impedeRetorno
 * lists hold class names already expanded, so a cycle of references stops. save flattens a tree
 * back into unique rows, and getEstruturaExportacaoXml gathers requested rows plus all rows of the
 * classes they reference.
 */
package com.belrifen.antara.system.metadata.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.system.metadata.dao.DataObjectMetadataDAO;
import com.belrifen.antara.system.metadata.domain.DataObjectMetadata;
import com.belrifen.antara.system.metadata.domain.DataObjectMetadataFilter;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.hibernate.metadata.ClassMetadata;
import org.hibernate.persister.entity.AbstractEntityPersister;
import org.hibernate.type.Type;

@AntaraService
public class DataObjectMetadataService {

	@Resource(name="dataObjectMetadataDAOImpl")
	private DataObjectMetadataDAO domDAO;
	
	/**
	 * Both fields are per-call state stored on the service instance. Each call to
	 * createOrRetrieveByClassName overwrites them, and the private helpers read them; the method
	 * is synchronized, so concurrent calls do not overwrite each other's.
	 */
	private List<Programa> progs = new ArrayList<Programa>();
	private Boolean carregaCampos;
	
	/**
	 * With carregaCampos set, the tree holds every key column and property and gets levels.
	 * Without it, only entity-typed properties are kept. Returns null when the DAO resolves no
	 * class name.
	 */
	public synchronized List<DataObjectMetadata> createOrRetrieveByClassName(DataObjectMetadataFilter filter) {
		List<DataObjectMetadata> newDatas = null;
		carregaCampos = filter.getCarregaCampos();

        String classNameCompleto = domDAO.buscaClassNameCompleto(filter);
        filter.setNmPrograma(classNameCompleto);
        progs = domDAO.pesquisaPrograma(filter);
		if(filter.getNmPrograma() != null){
			// criaEstruturaClasse adds the root class to this list, so a property pointing back to
			// the root is not expanded again.
			List<DataObjectMetadata> impedeRetorno = new ArrayList<DataObjectMetadata>();
			
			newDatas = criaEstruturaClasse(filter.getNmPrograma(), impedeRetorno);

			if(carregaCampos){
				percorreNivelCampos(newDatas);
				
				// Each defineNivel pass can fill more levels, so passes repeat until the first
				// root row has one.
				while (newDatas.get(0).getLevel() == null ){
					defineNivel(newDatas);
				}
			}
		}
		return newDatas;
	}

	private List<DataObjectMetadata> criaEstruturaClasse(String className, List<DataObjectMetadata> impedeRetorno) {
		List<DataObjectMetadata> datas = null;
		try {
			// For an unknown class name, the exception is printed and null is returned.
			AbstractEntityPersister persister = buscaPropriedadesBanco(Class.forName(className));
			
			DataObjectMetadata data = new DataObjectMetadata();
			// With no persister, the raw class name is used and both builders return an empty
			// list.
			data.setClassName(persister != null ? persister.getName() : className);
			
			impedeRetorno.add(data);
			if(carregaCampos){
				datas = montaDadosClasse(persister, impedeRetorno);
				completaDadosData(datas);
			}
			else{
				datas = montaDadosProgs(persister, impedeRetorno);
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * Returns null unless Hibernate's metadata for the class is an AbstractEntityPersister, whose
	 * table and column accessors the builders need.
	 */
	private <T> AbstractEntityPersister buscaPropriedadesBanco(Object cls) { 		
		AbstractEntityPersister persister = null;
		ClassMetadata hibernateMetadata = domDAO.findHibernateMetadata((Class) cls);
		if (hibernateMetadata != null && hibernateMetadata instanceof AbstractEntityPersister) {
			persister = (AbstractEntityPersister) hibernateMetadata;
		}
		return persister;
	}

	private List<DataObjectMetadata> montaDadosClasse(AbstractEntityPersister persister, List<DataObjectMetadata> impedeRetorno) {
		// Works on a copy holding only class names. Marks made here reach nested expansions
		// through further copies but never flow back to the caller's list, so one type may be
		// expanded once per branch of the tree.
		List<DataObjectMetadata> ir = copiaListaRetorno(impedeRetorno);
		List<DataObjectMetadata> datas = new ArrayList<DataObjectMetadata>();
		DataObjectMetadata data = null;
		if (persister != null) {
			String[] columnKey = persister.getKeyColumnNames();
			String[] columnNames = persister.getPropertyNames();
			Type[] columnTypes = persister.getPropertyTypes();
			boolean[] columnNullable = persister.getPropertyNullability();

			if(columnKey != null){
				List<String> keys = new ArrayList<String>(Arrays.asList(columnKey));
				
				// Each key column becomes a row typed Integer and not nullable, whatever its
				// mapping. Its inspection flag is NAO, so verificaSubObjetos gives it null
				// children.
				for(String key : keys){
					data = new DataObjectMetadata();
					
					data.setDataStamp(new Date());
					data.setTableName(persister.getTableName());
					data.setClassName(persister.getName());
					
					data.setColumnName(key);
					data.setColumnType("Integer");
					data.setIsNullable(SimNao.NAO);
					
					data.setIsClassAntara(SimNao.NAO);
					data.setMustInspectElement(SimNao.NAO);
					
					data.setDataObjectMetadata(verificaSubObjetos(data, ir));
					
					datas.add(data);
				}
			}	
			
			if (columnNames != null && columnTypes != null) {
				List<String> colunas = new ArrayList<String>(Arrays.asList(columnNames));
				List<Type> tipos = new ArrayList<Type>(Arrays.asList(columnTypes));

				if (colunas != null && tipos != null) {
					// columnNullable is read at the same index as the names and types, which
					// relies on Hibernate returning the three property arrays in the same order.
					for (int i = 0; i < colunas.size(); i++) {
						data = new DataObjectMetadata();
						
						data.setDataStamp(new Date());
						data.setTableName(persister.getTableName());
						data.setClassName(persister.getName());
						
						data.setColumnName(colunas.get(i));
						data.setColumnType(tipos.get(i).getName());
						data.setIsNullable(columnNullable[i] ? SimNao.SIM : SimNao.NAO);
						
						data.setIsClassAntara(isClasseAntara(data.getColumnType()));
						
						// Within a branch, the first property of a given entity type is marked SIM
						// and expanded; later properties of that type get NAO.
						if(SimNao.SIM.equals(data.getIsClassAntara())){
							data.setMustInspectElement(deveInspecionarElemento(data.getColumnType(), ir));	
						}
						else{
							data.setMustInspectElement(SimNao.NAO);
						}
						
						data.setDataObjectMetadata(verificaSubObjetos(data, ir));

						datas.add(data);
					}
				}
			}		
		}

		return datas;		
	}
	
	/**
	 * Replaces each built row, in place through the list iterator so order is kept, with the
	 * stored row of the same table and column. The stored row takes over the freshly computed
	 * inspection flag and children, and its level is cleared so the level pass recomputes it. A
	 * stored row missing a program name or code gets them from progs. Only the first match per row
	 * is used.
	 */
	private void completaDadosData(List<DataObjectMetadata> datas) {
		List<DataObjectMetadata> loadDatas = new ArrayList<DataObjectMetadata>();	
		loadDatas = domDAO.loadMedatadas(datas);
		if (loadDatas != null) {
			ListIterator<DataObjectMetadata> it = datas.listIterator();
			while(it.hasNext()){
				DataObjectMetadata dom = it.next();
				for (DataObjectMetadata load : loadDatas){
					if(dom.getTableName().equals(load.getTableName()) && dom.getColumnName().equals(load.getColumnName())){
						it.remove();
						it.add(load);
						
						load.setLevel(null);
						
						load.setMustInspectElement(dom.getMustInspectElement());
						load.setDataObjectMetadata(dom.getDataObjectMetadata());
						
						if(StrUtil.validateString(load.getProgramName()) && StrUtil.validateString(load.getProgramCode()))
							break;
						else{
							completaDadosCampos(load);
							break;
						}
					}
				}				
			}
			
			loadDatas.clear();	
		}
	}
	
	/**
	 * Only class names are copied, since they are all deveInspecionarElemento compares.
	 */
	private List<DataObjectMetadata> copiaListaRetorno(List<DataObjectMetadata> impedeRetorno) {
		List<DataObjectMetadata> copia = new ArrayList<DataObjectMetadata>();
		DataObjectMetadata c = null;
		
		for(DataObjectMetadata dom : impedeRetorno){
			c = new DataObjectMetadata(); 
			c.setClassName(dom.getClassName());
			copia.add(c);
		}
		
		return copia;
	}

	/**
	 * Recurses into the property's type only when it was marked for inspection; otherwise the
	 * children stay null.
	 */
	private List<DataObjectMetadata> verificaSubObjetos(DataObjectMetadata data, List<DataObjectMetadata> impedeRetorno) {
		List<DataObjectMetadata> datas = null;
		
		if(SimNao.SIM.equals(data.getMustInspectElement())){		
			datas = criaEstruturaClasse(data.getColumnType(), impedeRetorno);
		}
		return datas;
	}

	/**
	 * Classifies a type name by the first recognised package segment. Examples: a.b.domain.X meets
	 * domain and gives SIM. java.util.Date meets java first and gives NAO. a.util.domain.Y meets
	 * util first and gives NAO. A dotted name with none of the four words gives SIM, and a name
	 * without dots gives NAO.
	 */
	private SimNao isClasseAntara(String columnType) {
		
		if(columnType.contains(".")){
			String[] caminho = columnType.split(Pattern.quote("."));
			int tam = caminho.length;
			
			for(int j=0; j < tam; j++){
				if("domain".equals(caminho[j])){
					return SimNao.SIM;
				}
				else if("util".equals(caminho[j])){
					return SimNao.NAO;
				}
				else if("java".equals(caminho[j])){
					return SimNao.NAO;
				}
				else if("hibernate".equals(caminho[j])){
					return SimNao.NAO;
				}
			}
			return SimNao.SIM;
		}
		else
			return SimNao.NAO;
	}

	/**
	 * A type already listed gives NAO. Otherwise the type is recorded and SIM is returned, so a
	 * cycle A to B to A stops at the second A.
	 */
	private SimNao deveInspecionarElemento(String columnType, List<DataObjectMetadata> impedeRetorno) {	
		
		for(DataObjectMetadata tipoJaUsado : impedeRetorno){			
			if(columnType.equals(tipoJaUsado.getClassName())){
				return SimNao.NAO;
			}
		}
		
		DataObjectMetadata aux = new DataObjectMetadata();
		aux.setClassName(columnType);
		impedeRetorno.add(aux);
		
		return SimNao.SIM;
	}
	
	/**
	 * After recursing into expanded children, sets level 1 on every row of a list whose rows are
	 * all NAO. In such a leaf list, a row with null children gets an immutable empty list. A list
	 * with any other flag keeps null levels for defineNivel. An empty list is never marked,
	 * because the checking loop does not run.
	 */
	private void percorreNivelCampos(List<DataObjectMetadata> datas) {	
		Boolean encontrouUltimoNivel = false;
		
		for(DataObjectMetadata data : datas){
			if(SimNao.SIM.equals(data.getMustInspectElement())){
				percorreNivelCampos(data.getDataObjectMetadata());
				encontrouUltimoNivel = false;
			}
		}
		
		if(!encontrouUltimoNivel){
			for(DataObjectMetadata dom : datas){
				if(SimNao.NAO.equals(dom.getMustInspectElement())){
					encontrouUltimoNivel = true;
				}
				else{
					encontrouUltimoNivel = false;
					break;
				}
			}
		}
		
		if(encontrouUltimoNivel){
			for(DataObjectMetadata data : datas){
				data.setLevel(new Integer(1));
				if(data.getDataObjectMetadata() == null){
					List<DataObjectMetadata> dates = Collections.emptyList();
					data.setDataObjectMetadata(dates);
				}
			}
		}
	}
	
	/**
	 * Gives rows still lacking a level one more than the largest child level. Each child level is
	 * read from entry index 1 of an expanded row's children. Example: children at levels 1 and 2
	 * give level 3. When that child has no level yet, its list is processed first.
	 */
	private void defineNivel(List<DataObjectMetadata> datas) {
		Boolean recebeuLevel = false;
		Integer level = new Integer(0);

		for(DataObjectMetadata data : datas){
			if(SimNao.SIM.equals(data.getIsClassAntara()) && SimNao.SIM.equals(data.getMustInspectElement())){
				if(data.getDataObjectMetadata().get(1).getLevel() != null){
					if(data.getLevel() == null ){
						if(level < data.getDataObjectMetadata().get(1).getLevel() + new Integer(1)){
							level = data.getDataObjectMetadata().get(1).getLevel() + new Integer(1);
						}
						recebeuLevel = true;
					}
					else if(data.getLevel() < data.getDataObjectMetadata().get(1).getLevel() + new Integer(1)){
						if(level < data.getDataObjectMetadata().get(1).getLevel() + new Integer(1)){
							level = data.getDataObjectMetadata().get(1).getLevel() + new Integer(1);
						}
						recebeuLevel = true;
					}
				}
				else{
					defineNivel(data.getDataObjectMetadata());
					if(data.getLevel() == null){
						if(level < data.getDataObjectMetadata().get(1).getLevel() + new Integer(1)){
							level = data.getDataObjectMetadata().get(1).getLevel() + new Integer(1);
						}
						recebeuLevel = true;
					}
				}
			}
		}
		
		if(recebeuLevel){
			for(DataObjectMetadata dom : datas){
				if(dom.getLevel() == null){
					dom.setLevel(level);
					if(dom.getDataObjectMetadata() == null){
						List<DataObjectMetadata> dates = Collections.emptyList();
						dom.setDataObjectMetadata(dates);
					}
				}
			}
			
		}
	}

	/**
	 * Flattens the tree, stamps each row with the user, and saves the rows one by one.
	 */
	public void save(List<DataObjectMetadata> datas, String usuario) {
		List<DataObjectMetadata> saves = new ArrayList<DataObjectMetadata>();
		
		desmembraObjetos(datas, saves);
		
		for(DataObjectMetadata save : saves){
			save.setUsuarioStamp(usuario);
			domDAO.save(save);
		}
	}

	/**
	 * Children are added before the row that holds them.
	 */
	private void desmembraObjetos(List<DataObjectMetadata> datas, List<DataObjectMetadata> saves) {
		for(DataObjectMetadata dom : datas){
			if(SimNao.SIM.equals(dom.getMustInspectElement())){
				desmembraObjetos(dom.getDataObjectMetadata(), saves);
				adicionaObj(saves, dom);
			}
			else{
				adicionaObj(saves, dom);
			}
		}		
	}

	/**
	 * A row is skipped when its class name and column name match one already queued, so the first
	 * occurrence wins. The linear scan makes the cost grow with the square of the row count.
	 */
	private void adicionaObj(List<DataObjectMetadata> saves, DataObjectMetadata dom) {
		Boolean add = true;
		for(DataObjectMetadata save : saves){
			if(save.getClassName().equals(dom.getClassName()) && save.getColumnName().equals(dom.getColumnName())){
				add = false;
				break;
			}
		}
		if(add){
			saves.add(dom);
		}
	}

	public List<DataObjectMetadata> findToExport(DataObjectMetadata data) {
		return domDAO.findToExport(data);
	}

	/**
	 * Starts from the requested rows and removes them from the full table by equals. It then
	 * appends the rows of referenced classes, level by level.
	 */
	public List<DataObjectMetadata> getEstruturaExportacaoXml(List<DataObjectMetadata> metadatasRequisitados) {
		List<DataObjectMetadata> retorno = new ArrayList<DataObjectMetadata>(metadatasRequisitados);
		List<DataObjectMetadata> metadatas = domDAO.findAll();
		metadatas.removeAll(retorno);
		adicionaSubNiveis(retorno,metadatas);
		return retorno;
	}
	
	/**
	 * Rows found for a level leave the pool before recursing, so each row is added at most once
	 * and reference cycles end. Deeper levels are appended to subniveis before subniveis joins the
	 * selection.
	 */
	private void adicionaSubNiveis(List<DataObjectMetadata> niveisSelecionados, List<DataObjectMetadata> todosMetadatas){
		List<DataObjectMetadata> subniveis = new ArrayList<DataObjectMetadata>();
		List<String>classesEsperadasSubniveis = getSubniveisEsperadosParaListaDeDatas(niveisSelecionados);
		for(DataObjectMetadata metadata : todosMetadatas){
			if(classesEsperadasSubniveis.contains(metadata.getClassName())){
				subniveis.add(metadata);
			}
		}
		todosMetadatas.removeAll(subniveis);
		if(!subniveis.isEmpty()){
			adicionaSubNiveis(subniveis,todosMetadatas);
		}
		niveisSelecionados.addAll(subniveis);
	}
	
	/**
	 * Collects the column types of entity-typed rows; these are the class names whose rows form
	 * the next level.
	 */
	private List<String> getSubniveisEsperadosParaListaDeDatas(List<DataObjectMetadata> metadatasParaAnalisar){
		List<String> classesEsperadasSubniveis = new ArrayList<String>(metadatasParaAnalisar.size());
		for(DataObjectMetadata metadata : metadatasParaAnalisar){
			if(this.isClasseAntara(metadata.getColumnType()) == SimNao.SIM){
				classesEsperadasSubniveis.add(metadata.getColumnType());
			}
		}
		return classesEsperadasSubniveis;
	}

	/**
	 * Keeps only entity-typed properties. Each one is checked against ir, expanded, and labelled
	 * by completaDadosProg from the matching program.
	 */
	private List<DataObjectMetadata> montaDadosProgs(AbstractEntityPersister persister, List<DataObjectMetadata> impedeRetorno) {
		List<DataObjectMetadata> ir = copiaListaRetorno(impedeRetorno);
		List<DataObjectMetadata> datas = new ArrayList<DataObjectMetadata>();
		DataObjectMetadata data = null;
		if (persister != null) {
			String[] columnNames = persister.getPropertyNames();
			Type[] columnTypes = persister.getPropertyTypes();

			if (columnNames != null && columnTypes != null) {
				List<String> colunas = new ArrayList<String>(Arrays.asList(columnNames));
				List<Type> tipos = new ArrayList<Type>(Arrays.asList(columnTypes));

				if (colunas != null && tipos != null) {
					for (int i = 0; i < colunas.size(); i++) {
						data = new DataObjectMetadata();
						
						if(SimNao.SIM.equals(isClasseAntara(tipos.get(i).getName()))){
							
							data.setDataStamp(new Date());
							data.setTableName(persister.getTableName());
							data.setClassName(persister.getName());
							
							data.setColumnName(colunas.get(i));
							data.setColumnType(tipos.get(i).getName());
							
							data.setIsClassAntara(isClasseAntara(data.getColumnType()));
							
							data.setMustInspectElement(deveInspecionarElemento(data.getColumnType(), ir));			
							
							data.setDataObjectMetadata(verificaSubObjetos(data, ir));
							
							completaDadosProg(data);
							
							datas.add(data);
						}
					}
				}
			}		
		}

		return datas;		
	}

	/**
	 * Compares the row's simple class name with each program's simple name, skipping names that
	 * contain Rep and stripping a Frm suffix. Example: program x.ClienteFrm gives Cliente, which
	 * matches class a.b.Cliente. The pt-BR title and the code are then copied, and the first match
	 * wins.
	 */
	private void completaDadosCampos(DataObjectMetadata data) {
		Integer indexInicio = data.getClassName().lastIndexOf(".");
		Integer indexFinal = data.getClassName().length();
		String nmBean = data.getClassName().substring(indexInicio+1, indexFinal);
		
		for(Programa prog : progs){
			indexInicio = prog.getNmPrograma().lastIndexOf(".");
			indexFinal = prog.getNmPrograma().length();
			String nmPrograma = prog.getNmPrograma().substring(indexInicio + 1, indexFinal);
			
			if(nmPrograma.contains("Rep")){
				continue;
			}
			
			if(prog.getNmPrograma().endsWith("Frm")){
				nmPrograma = prog.getNmPrograma().substring(indexInicio + 1, indexFinal-3);
			}
			
			if(nmPrograma.equals(nmBean)) {
					data.setProgramName(prog.getProgramaIdioma(new Locale("pt", "BR")).getNmTituloPrograma());
					data.setProgramCode(prog.getCdPrograma());
					break;
			}
		}
	}

	/**
	 * Matches on the simple name of the property's type rather than the row's class, and skips no
	 * Rep names. With carregaCampos the title comes from the first language entry. Otherwise the
	 * class name is replaced by the pt-BR title, or by code-name when that language is missing.
	 */
	private void completaDadosProg(DataObjectMetadata data) {
		Integer indexInicio = data.getColumnType().lastIndexOf(".");
		Integer indexFinal = data.getColumnType().length();
		String nmBean = data.getColumnType().substring(indexInicio + 1, indexFinal);
		
		for (Programa prog : progs) {
			indexInicio = prog.getNmPrograma().lastIndexOf(".");
			indexFinal = prog.getNmPrograma().length();
			String nmPrograma = prog.getNmPrograma().substring(indexInicio + 1, indexFinal);
			if(prog.getNmPrograma().endsWith("Frm")){
				nmPrograma = prog.getNmPrograma().substring(indexInicio + 1, indexFinal-3);
			}
			
			if(nmPrograma.equals(nmBean)){
				if(carregaCampos){
					data.setProgramName(prog.getProgramasIdiomas().get(0).getNmTituloPrograma());	
				}
				else{
					String txPrograma = "";
					ProgramaIdioma programaIdioma = prog.getProgramaIdioma(new Locale("pt", "BR"));
					if (programaIdioma != null) {
						txPrograma = programaIdioma.getNmTituloPrograma();
					} else {
						txPrograma = prog.getCdPrograma() + "-" + prog.getNmPrograma();
					}
					data.setClassName(txPrograma);
				}
				data.setProgramCode(prog.getCdPrograma());
				
				break;
			}
		}
	}
}
