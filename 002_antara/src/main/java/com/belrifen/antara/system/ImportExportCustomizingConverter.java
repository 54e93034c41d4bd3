/*
 * Converts customization data between entities and view objects in both directions. The export
 * side (convertScreenView, convertProgramaView, convertBusinessObjectView) copies fields, ids
 * included, into fresh views and descends into child lists. The import side (convertToPrograma,
 * convertToScreenMetadata, convertToBusinessObject) builds entities without copying ids, stamps
 * each with the given user stamp, and links each child to its owner. Program hierarchy is rebuilt
 * from superior codes, using programaBO for superiors it already knows and the imported views for
 * the rest. Screens are merged into existing ones found by class name through screenMetadataDAO.
 */
package com.belrifen.antara.system;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.system.metadata.dao.ScreenMetadataDAO;
import com.belrifen.antara.system.metadata.domain.ActionProxyMetadata;
import com.belrifen.antara.system.metadata.domain.BusinessObjectMetadata;
import com.belrifen.antara.system.metadata.domain.ComponentMetadata;
import com.belrifen.antara.system.metadata.domain.CustomizedStateListenerMetadata;
import com.belrifen.antara.system.metadata.domain.InitListenerMetadata;
import com.belrifen.antara.system.metadata.domain.ScreenMetadata;
import com.belrifen.antara.system.metadata.view.ActionProxyMetadataView;
import com.belrifen.antara.system.metadata.view.BusinessObjectMetadataView;
import com.belrifen.antara.system.metadata.view.ComponentMetadataView;
import com.belrifen.antara.system.metadata.view.CustomizedStateListenerMetadataView;
import com.belrifen.antara.system.metadata.view.ImportExportCustomizingView;
import com.belrifen.antara.system.metadata.view.InitListenerMetadataView;
import com.belrifen.antara.system.metadata.view.ProgramaIdiomaView;
import com.belrifen.antara.system.metadata.view.ProgramaView;
import com.belrifen.antara.system.metadata.view.ScreenMetadataView;
import com.belrifen.antara.usuario.bo.ProgramaBO;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ImportExportCustomizingConverter {

	/**
	 * Used only in createWhenParentsExists, to find an already known superior program for each
	 * imported view by its code.
	 */
	@Resource
	protected ProgramaBO programaBO;

	/**
	 * Injected by the bean name screenMetadataDAOImpl; it finds an existing screen by class name
	 * so that an import merges into that screen.
	 */
	@Resource(name = "screenMetadataDAOImpl")
	protected ScreenMetadataDAO screenMetadataDAO;

	/**
	 * Export direction for screens: each screen becomes one view, and its four child lists are
	 * converted by the private helpers below, keeping their ids; an empty input gives an empty
	 * list.
	 */
	public List<ScreenMetadataView> convertScreenView(List<ScreenMetadata> screensMetadata) {
		List<ScreenMetadataView> screensMetadataView = new ArrayList<>();
		for (ScreenMetadata screenMetadata : screensMetadata) {
			ScreenMetadataView view = new ScreenMetadataView();
			view.setScreenClassName(screenMetadata.getScreenClassName());
			view.setInitListenersMetadataView(convertInitListenerView(screenMetadata.getInitListenersMetadata()));
			view.setCustomizedStateListenersMetadataView(convertStateListenerView(screenMetadata.getCustomizedStateListenersMetadata()));
			view.setActionsProxyMetadataView(convertActionProxyView(screenMetadata.getActionsProxyMetadata()));
			view.setComponentsMetadataView(convertComponentMetadataView(screenMetadata.getComponentsMetadata()));
			screensMetadataView.add(view);
		}
		return screensMetadataView;
	}

	/**
	 * Copies the id, class name, active flag and sequence of each init listener; no link to the
	 * owning screen is copied into the view.
	 */
	private List<InitListenerMetadataView> convertInitListenerView(List<InitListenerMetadata> initListenersMetadata) {
		List<InitListenerMetadataView> initListenersView = new ArrayList<>();
		for (InitListenerMetadata initListenerMetadata : initListenersMetadata) {
			InitListenerMetadataView view = new InitListenerMetadataView();
			view.setIdInitListenerMetadata(initListenerMetadata.getIdInitListenerMetadata());
			view.setClassName(initListenerMetadata.getClassName());
			view.setDmAtivo(initListenerMetadata.getDmAtivo());
			view.setSequence(initListenerMetadata.getSequence());
			initListenersView.add(view);
		}
		return initListenersView;
	}

	/**
	 * Copies the state control name along with the class name and active flag; state listeners
	 * carry no sequence.
	 */
	private List<CustomizedStateListenerMetadataView> convertStateListenerView(List<CustomizedStateListenerMetadata> customizedStateListenersMetadata) {
		List<CustomizedStateListenerMetadataView> customizedStateListenersView = new ArrayList<>();
		for (CustomizedStateListenerMetadata customizedStateListenerMetadata : customizedStateListenersMetadata) {
			CustomizedStateListenerMetadataView view = new CustomizedStateListenerMetadataView();
			view.setIdCustomizedStateListenerMetadata(customizedStateListenerMetadata.getIdCustomizedStateListenerMetadata());
			view.setClassName(customizedStateListenerMetadata.getClassName());
			view.setDmAtivo(customizedStateListenerMetadata.getDmAtivo());
			view.setStateControlName(customizedStateListenerMetadata.getStateControlName());
			customizedStateListenersView.add(view);
		}
		return customizedStateListenersView;
	}

	private List<ActionProxyMetadataView> convertActionProxyView(List<ActionProxyMetadata> actionsProxyMetadata) {
		List<ActionProxyMetadataView> actionProxysView = new ArrayList<>();
		for (ActionProxyMetadata actionProxyMetadata : actionsProxyMetadata) {
			ActionProxyMetadataView view = new ActionProxyMetadataView();
			view.setIdActionProxyMetadata(actionProxyMetadata.getIdActionProxyMetadata());
			view.setActionName(actionProxyMetadata.getActionName());
			view.setClassName(actionProxyMetadata.getClassName());
			view.setDmAtivo(actionProxyMetadata.getDmAtivo());
			view.setSequence(actionProxyMetadata.getSequence());
			actionProxysView.add(view);
		}
		return actionProxysView;
	}

	/**
	 * Copies the same fields that convertToComponentsMetadata later reads back, plus the id, which
	 * the import side ignores.
	 */
	private List<ComponentMetadataView> convertComponentMetadataView(List<ComponentMetadata> componentsMetadata) {
		List<ComponentMetadataView> componentsView = new ArrayList<>();
		for (ComponentMetadata componentMetadata : componentsMetadata) {
			ComponentMetadataView view = new ComponentMetadataView();
			view.setIdComponentMetadata(componentMetadata.getIdComponentMetadata());
			view.setDefaultValueStateNew(componentMetadata.getDefaultValueStateNew());
			view.setDefaultValueStateQuery(componentMetadata.getDefaultValueStateQuery());
			view.setDmEnable(componentMetadata.getDmEnable());
			view.setDmMandatory(componentMetadata.getDmMandatory());
			view.setMax(componentMetadata.getMax());
			view.setMin(componentMetadata.getMin());
			view.setNmComponent(componentMetadata.getNmComponent());
			view.setNmProperty(componentMetadata.getNmProperty());
			view.setTxMessage(componentMetadata.getTxMessage());
			view.setValidationClass(componentMetadata.getValidationClass());
			componentsView.add(view);
		}
		return componentsView;
	}

	/**
	 * Export direction for programs: flattens the superior link into cdProgramaSuperior and
	 * nmProgramaSuperior, which convertToPrograma later uses to rebuild the hierarchy.
	 */
	public List<ProgramaView> convertProgramaView(List<Programa> programasCustomizados) {
		List<ProgramaView> programasCustomizadosView = new ArrayList<>();
		for (Programa programa : programasCustomizados) {
			ProgramaView view = new ProgramaView();
			view.setCdPrograma(programa.getCdPrograma());
			view.setNmPrograma(programa.getNmPrograma());
			view.setDmAnaliticoSintetico(programa.getDmAnaliticoSintetico());
			view.setDmSituacao(programa.getDmSituacao());
			view.setDmVisivel(programa.getDmVisivel());
			view.setDmSugestaoOperacaoEstoque(programa.getDmSugestaoOperacaoEstoque());
			view.setNrOrdem(programa.getNrOrdem());
			// Top-level programs have no superior, so both superior fields stay unset on their
			// views.
			if(programa.getProgramaSuperior() != null) {
				view.setCdProgramaSuperior(programa.getProgramaSuperior().getCdPrograma());
				view.setNmProgramaSuperior(programa.getProgramaSuperior().getNmPrograma());
			}
			view.setProgramasIdiomas(convertProgramaIdiomaView(programa.getProgramasIdiomas()));
			programasCustomizadosView.add(view);
		}
		return programasCustomizadosView;
	}

	private List<ProgramaIdiomaView> convertProgramaIdiomaView(List<ProgramaIdioma> programasIdiomas) {
		List<ProgramaIdiomaView> programasIdiomasView = new ArrayList<>();
		for (ProgramaIdioma programaIdioma : programasIdiomas) {
			ProgramaIdiomaView view = new ProgramaIdiomaView();
			// The program code is read through each language entry's own program link, not from
			// the enclosing program.
			view.setCdPrograma(programaIdioma.getPrograma().getCdPrograma());
			view.setNmIdiomaPais(programaIdioma.getNmIdiomaPais());
			view.setNmTituloPrograma(programaIdioma.getNmTituloPrograma());
			programasIdiomasView.add(view);
		}
		return programasIdiomasView;
	}

	/**
	 * Copies every field including the id; convertToBusinessObject reads the same fields back but
	 * leaves the id unset.
	 */
	public List<BusinessObjectMetadataView> convertBusinessObjectView(List<BusinessObjectMetadata> businessObjects) {
		List<BusinessObjectMetadataView> businessObjectsView = new ArrayList<>();
		for (BusinessObjectMetadata businessObjectMetadata : businessObjects) {
			BusinessObjectMetadataView view = new BusinessObjectMetadataView();
			view.setIdBusinessObjectMetadata(businessObjectMetadata.getIdBusinessObjectMetadata());
			view.setDmAtivo(businessObjectMetadata.getDmAtivo());
			view.setDmBeforeAfter(businessObjectMetadata.getDmBeforeAfter());
			view.setSequence(businessObjectMetadata.getSequence());
			view.setSourceBO(businessObjectMetadata.getSourceBO());
			view.setSourceMethod(businessObjectMetadata.getSourceMethod());
			view.setTargetBO(businessObjectMetadata.getTargetBO());
			view.setTargetMethod(businessObjectMetadata.getTargetMethod());
			businessObjectsView.add(view);
		}
		return businessObjectsView;
	}

	/**
	 * Import direction for programs: returns new Programa entities whose parents are either loaded
	 * through programaBO or appear earlier in the returned list, so walking the list in order
	 * meets each parent before its children. Example with views C(superior B), B(superior A),
	 * A(superior X), where X is known to programaBO: the first pass yields A; C then misses B, so
	 * createParent builds B under A and B is added, then C; B and A are skipped as already
	 * present, giving A, B, C.
	 */
	public List<Programa> convertToPrograma(List<ProgramaView> views, ImportExportCustomizingView model) {

		// Programs whose superior code programaBO already knows are converted first, attached to
		// that loaded superior.
		List<Programa> returnList = createWhenParentsExists(views, model.getUsuarioStamp());
		
		for(ProgramaView programaView : views) {
			// Matching is by program code, so a program already produced by the first pass or by
			// createParent is not converted twice.
			if(!existsOnTheList(programaView, returnList)) {
				Programa parent = getParentOnTheList(programaView, returnList);
				// If the superior code names a program that is neither in the list nor among the
				// views, createParent returns null and the program is added with no superior.
				if(programaView.getCdProgramaSuperior() != null && parent == null) {
					parent = createParent(programaView, returnList, views, model.getUsuarioStamp());
					if(parent != null) {
						returnList.add(parent);
					}
				} 
				// The child is added only after its parent, which keeps parents ahead of children
				// in the list.
				returnList.add(convertPrograma(programaView, parent, model.getUsuarioStamp()));
			}
		}
		
		return returnList;
	}

	private boolean existsOnTheList(ProgramaView programaView, List<Programa> returnList) {
		for(Programa programa : returnList) {
			if(programa.getCdPrograma().equals(programaView.getCdPrograma())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Finds the view whose code equals the given view's superior code and converts it, resolving
	 * that view's own superior the same way by recursion. Ancestors found this way are added to
	 * returnList, while the returned parent itself is left for the caller to add. Only the first
	 * matching view is used.
	 */
	private Programa createParent(ProgramaView programaView, List<Programa> returnList, List<ProgramaView> views, String usuarioStamp) {
		Programa parentProgram = null;
		for(ProgramaView view : views) {
			if(programaView.getCdProgramaSuperior().equals(view.getCdPrograma())) {
				Programa parent = getParentOnTheList(view, returnList);
				// Recursion stops once a view's superior is already in returnList or the view has
				// no superior code.
				if(view.getCdProgramaSuperior() != null && parent == null) {
					parent = createParent(view, returnList, views, usuarioStamp);
					if(parent != null) {
						returnList.add(parent);
					}
				} 
				parentProgram = convertPrograma(view, parent, usuarioStamp);
				break;
			}
		}
		return parentProgram;
	}

	/**
	 * Looks only in the list being built, not in programaBO; it returns null when the view has no
	 * superior code or its superior is not yet converted.
	 */
	private Programa getParentOnTheList(ProgramaView programaView, List<Programa> returnList) {
		for(Programa programa : returnList) {
			if(programa.getCdPrograma().equals(programaView.getCdProgramaSuperior())) {
				return programa;
			}
		}
		return null;
	}

	/**
	 * Converts, in view order, each view whose superior code programaBO can find; views without
	 * such a superior are left for the second pass in convertToPrograma.
	 */
	private List<Programa> createWhenParentsExists(List<ProgramaView> views, String usuarioStamp) {
		List<Programa> list = new ArrayList<>();
		for(ProgramaView programaView : views) {
			Programa parent = programaBO.findByCode(programaView.getCdProgramaSuperior());
			if(parent != null) {
				list.add(convertPrograma(programaView, parent, usuarioStamp));
			}
		}
		return list;
	}
	
	/**
	 * Builds a new entity from the view, marks it customized with SimNao.SIM and stamps it; the
	 * language entries are built against this new entity so they point back to it.
	 */
	private Programa convertPrograma(ProgramaView view, Programa parent, String usuarioStamp) {
		Programa programaNew = new Programa();
		programaNew.setCdPrograma(view.getCdPrograma());
		programaNew.setNmPrograma(view.getNmPrograma());
		programaNew.setDmVisivel(view.getDmVisivel());
		programaNew.setDmAnaliticoSintetico(view.getDmAnaliticoSintetico());
		programaNew.setDmSituacao(view.getDmSituacao());
		programaNew.setDmSugestaoOperacaoEstoque(view.getDmSugestaoOperacaoEstoque());
		programaNew.setNrOrdem(view.getNrOrdem());
		programaNew.setCustomizado(SimNao.SIM);
		programaNew.setUsuarioStamp(usuarioStamp);
		programaNew.setProgramaSuperior(parent);
		programaNew.setProgramasIdiomas(createProgramaIdioma(view, programaNew, usuarioStamp));
		return programaNew;
	}

	/**
	 * Each language entry gets the new program as owner and the same user stamp; the view's
	 * program code is not read, since the owner is already known.
	 */
	private List<ProgramaIdioma> createProgramaIdioma(ProgramaView programaView, 
			Programa programaNew, String usuarioStamp) {
		List<ProgramaIdioma> list = new ArrayList<>();			
		for(ProgramaIdiomaView view: programaView.getProgramasIdiomas()){
			ProgramaIdioma object = new ProgramaIdioma();
			object.setNmIdiomaPais(view.getNmIdiomaPais());
			object.setNmTituloPrograma(view.getNmTituloPrograma());
			object.setPrograma(programaNew);
			object.setUsuarioStamp(usuarioStamp);
			list.add(object);
		}
		return list;
	}

	/**
	 * Import direction for business object rules: creates one new entity per view with the given
	 * stamp; the view id is not copied, so none of the results carries the exported id.
	 */
	public List<BusinessObjectMetadata> convertToBusinessObject(List<BusinessObjectMetadataView> businessObjectsMetadataView, String usuarioStamp) {
		List<BusinessObjectMetadata> list = new ArrayList<>();
		for(BusinessObjectMetadataView view : businessObjectsMetadataView) {
			BusinessObjectMetadata businessObject = new BusinessObjectMetadata();
			businessObject.setDmAtivo(view.getDmAtivo());
			businessObject.setDmBeforeAfter(view.getDmBeforeAfter());
			businessObject.setSequence(view.getSequence());
			businessObject.setSourceBO(view.getSourceBO());
			businessObject.setSourceMethod(view.getSourceMethod());
			businessObject.setTargetBO(view.getTargetBO());
			businessObject.setTargetMethod(view.getTargetMethod());
			businessObject.setUsuarioStamp(usuarioStamp);
			list.add(businessObject);
		}
		return list;
	}

	/**
	 * Import direction for screens: one entity per view, either the existing screen with the same
	 * class name or a new one; in both cases the screen itself receives the user stamp.
	 */
	public List<ScreenMetadata> convertToScreenMetadata(List<ScreenMetadataView> screensMetadataView, String usuarioStamp) {
		List<ScreenMetadata> list = new ArrayList<>();
		for(ScreenMetadataView view:screensMetadataView) {
			
			// An existing screen is reused so imported customizations attach to the stored screen
			// instead of making a second one with the same class name.
			ScreenMetadata object = screenMetadataDAO.getByScreenClassName(view.getScreenClassName());
			
			if(object != null) {
				// Imported children are appended to the existing lists, so children already on the
				// screen are kept, and each new child is linked to the existing screen.
				object.getActionsProxyMetadata().addAll(convertToActionsProxy(view.getActionsProxyMetadataView(), object, usuarioStamp));
				object.getComponentsMetadata().addAll(convertToComponentsMetadata(view.getComponentsMetadataView(), object, usuarioStamp));
				object.getCustomizedStateListenersMetadata().addAll(convertCustomStateListener(view.getCustomizedStateListenersMetadataView(), object, usuarioStamp));
				object.getInitListenersMetadata().addAll(convertInitListener(view.getInitListenersMetadataView(), object, usuarioStamp));
			} else {
				// The new screen must exist before its children are converted, because each child
				// stores it as its owner.
				object = new ScreenMetadata();
				object.setScreenClassName(view.getScreenClassName());
				object.setActionsProxyMetadata(
						convertToActionsProxy(view.getActionsProxyMetadataView(), object, usuarioStamp));
				object.setComponentsMetadata(
						convertToComponentsMetadata(view.getComponentsMetadataView(), object, usuarioStamp));
				object.setCustomizedStateListenersMetadata(convertCustomStateListener(
						view.getCustomizedStateListenersMetadataView(), object, usuarioStamp));
				object.setInitListenersMetadata(
						convertInitListener(view.getInitListenersMetadataView(), object, usuarioStamp));
			}
			
			object.setUsuarioStamp(usuarioStamp);
			list.add(object);
		}
		return list;
	}



	/**
	 * The four child converters share one pattern: copy the fields but not the id, set the user
	 * stamp, and link the child to the given screen.
	 */
	private List<InitListenerMetadata> convertInitListener(List<InitListenerMetadataView> initListenersMetadataView,
			ScreenMetadata parent, String usuarioStamp) {
		List<InitListenerMetadata> list = new ArrayList<>();
		for (InitListenerMetadataView view : initListenersMetadataView) {
			InitListenerMetadata object = new InitListenerMetadata();
			object.setClassName(view.getClassName());
			object.setDmAtivo(view.getDmAtivo());
			object.setSequence(view.getSequence());
			object.setUsuarioStamp(usuarioStamp);
			object.setScreenMetadata(parent);
			list.add(object);
		}
		return list;
	}

	private List<ComponentMetadata> convertToComponentsMetadata(List<ComponentMetadataView> componentsMetadataView,
			ScreenMetadata parent, String usuarioStamp) {
		List<ComponentMetadata> list = new ArrayList<>();
		for (ComponentMetadataView view : componentsMetadataView) {
			ComponentMetadata object = new ComponentMetadata();
			object.setDefaultValueStateNew(view.getDefaultValueStateNew());
			object.setDefaultValueStateQuery(view.getDefaultValueStateQuery());
			object.setDmEnable(view.getDmEnable());
			object.setDmMandatory(view.getDmMandatory());
			object.setMax(view.getMax());
			object.setMin(view.getMin());
			object.setNmComponent(view.getNmComponent());
			object.setNmProperty(view.getNmProperty());
			object.setTxMessage(view.getTxMessage());
			object.setValidationClass(view.getValidationClass());
			object.setUsuarioStamp(usuarioStamp);
			object.setScreenMetadata(parent);
			list.add(object);
		}
		return list;
	}

	private List<ActionProxyMetadata> convertToActionsProxy(List<ActionProxyMetadataView> actionsProxyMetadataView,
			ScreenMetadata parent, String usuarioStamp) {

		List<ActionProxyMetadata> list = new ArrayList<>();
		for (ActionProxyMetadataView view : actionsProxyMetadataView) {
			ActionProxyMetadata object = new ActionProxyMetadata();
			object.setActionName(view.getActionName());
			object.setClassName(view.getClassName());
			object.setDmAtivo(view.getDmAtivo());
			object.setSequence(view.getSequence());
			object.setUsuarioStamp(usuarioStamp);
			object.setScreenMetadata(parent);
			list.add(object);
		}
		return list;
	}

	/**
	 * Unlike the other child converters, this one has no sequence to copy; stateControlName is
	 * carried instead.
	 */
	private List<CustomizedStateListenerMetadata> convertCustomStateListener(
			List<CustomizedStateListenerMetadataView> customizedStateListenersMetadataView, ScreenMetadata parent,
			String usuarioStamp) {
		List<CustomizedStateListenerMetadata> list = new ArrayList<>();
		for (CustomizedStateListenerMetadataView view : customizedStateListenersMetadataView) {
			CustomizedStateListenerMetadata object = new CustomizedStateListenerMetadata();
			object.setClassName(view.getClassName());
			object.setDmAtivo(view.getDmAtivo());
			object.setStateControlName(view.getStateControlName());
			object.setUsuarioStamp(usuarioStamp);
			object.setScreenMetadata(parent);
			list.add(object);
		}
		return list;
	}
	
}
