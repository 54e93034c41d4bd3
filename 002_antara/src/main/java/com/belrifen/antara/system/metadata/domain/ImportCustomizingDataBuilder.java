/*
 * Turns a MetadataDTO into a CustomizingView tree for display. The root has two children:
 * "Cliente", with one node per screen, and "Servidor", with one node per business object view.
 * Under each screen node, the init listeners, action proxies, state listeners and components are
 * grouped under one category node per kind, and a category is attached only when it received at
 * least one child. buildActual feeds build with the stored data, read through both DAOs' findAll
 * and converted to views by the injected converter. build can also take a DTO from another source,
 * with a name for the root.
 */
package com.belrifen.antara.system.metadata.domain;

import com.belrifen.antara.system.ImportExportCustomizingConverter;
import com.belrifen.antara.system.metadata.dao.BusinessObjectMetadataDAO;
import com.belrifen.antara.system.metadata.dao.ScreenMetadataDAO;
import com.belrifen.antara.system.metadata.dto.MetadataDTO;
import com.belrifen.antara.system.metadata.view.ActionProxyMetadataView;
import com.belrifen.antara.system.metadata.view.BusinessObjectMetadataView;
import com.belrifen.antara.system.metadata.view.ComponentMetadataView;
import com.belrifen.antara.system.metadata.view.CustomizedStateListenerMetadataView;
import com.belrifen.antara.system.metadata.view.InitListenerMetadataView;
import com.belrifen.antara.system.metadata.view.ScreenMetadataView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;

import javax.annotation.Resource;

@AntaraService
public class ImportCustomizingDataBuilder {
	
	@Resource protected ScreenMetadataDAO screenMetadataDAO;
	@Resource protected BusinessObjectMetadataDAO businessObjectMetadataDAO;
	@Resource protected ImportExportCustomizingConverter importExportConverter;
	
	/**
	 * The root gets a null description here, because no name is passed.
	 */
	public CustomizingView buildActual() {
		MetadataDTO metadataDTO = createMetadataDTO();
		
		return build(null, metadataDTO);
	}
	
	public CustomizingView build(String name, MetadataDTO metadataDTO) {
		CustomizingView customizacaoCliente = new CustomizingView();
		customizacaoCliente.setDescricao("Cliente");
		
		// Screen categories are added in a fixed order: init listeners, action proxies, state
		// listeners, components.
		for (ScreenMetadataView screenMetadata : metadataDTO.getScreensMetadataView()) {
			CustomizingView screenParentView = new CustomizingView();
			screenParentView.setDescricao(screenMetadata.getScreenClassName());
			
			createInitListenersView(screenMetadata, screenParentView);
			createActionProxyView(screenMetadata, screenParentView);
			createStateListenerView(screenMetadata, screenParentView);
			createComponentView(screenMetadata, screenParentView);
			
			customizacaoCliente.addChild(screenParentView);
		}

		CustomizingView customizacaoServidor = new CustomizingView();
		customizacaoServidor.setDescricao("Servidor");
		
		for (BusinessObjectMetadataView customServerView : metadataDTO.getBusinessObjectsMetadataView()) {
			CustomizingView childView = new CustomizingView();
			
			StringBuilder builder = new StringBuilder();
			// Example description: sequence 2, source BO "A" method "save", target BO "B" method
			// "log" gives "seq:2 | <dmBeforeAfter> | A | save | B | log". StringBuilder prints
			// null parts as "null", but a null dmBeforeAfter throws on toString.
			builder.append("seq:").append(customServerView.getSequence()).append(" | ");
			builder.append(customServerView.getDmBeforeAfter().toString()).append(" | ");
			builder.append(customServerView.getSourceBO()).append(" | ").append(customServerView.getSourceMethod());
			builder.append(" | ");
			builder.append(customServerView.getTargetBO()).append(" | ").append(customServerView.getTargetMethod());
			
			childView.setDescricao(builder.toString());
			childView.setAtivoInativo(customServerView.getDmAtivo());
			
			customizacaoServidor.addChild(childView);
		}
		
		// The root's list comes from Arrays.asList and is fixed-size, so the root holds exactly
		// these two categories. A later addChild on it would throw UnsupportedOperationException.
		CustomizingView build = CustomizingView.build(Arrays.asList(customizacaoCliente, customizacaoServidor));
		build.setDescricao(name);
		
		return build;
	}	
	
	private void createInitListenersView(ScreenMetadataView screenMetadata, CustomizingView parentView) {
		CustomizingView initListenerView = new CustomizingView();
		initListenerView.setDescricao("Init Listener");
		for (InitListenerMetadataView initListener : screenMetadata.getInitListenersMetadataView()) {
			// Init listener children carry only the class name. Their descricao stays null, so
			// they format as " | className", and their status stays null.
			CustomizingChildView childView = new CustomizingChildView();
			childView.setClassName(initListener.getClassName());
			
			initListenerView.addChild(childView);
		}
			
		// getList never returns null, so this only tests for children. Categories with no children
		// are left out of the screen node.
		if (CollectionsUtil.isNotEmpty(initListenerView.getList())) {
			parentView.addChild(initListenerView);
		}
	}
	
	private void createComponentView(ScreenMetadataView screenMetadata, CustomizingView parentView) {
		CustomizingView componentView = new CustomizingView();
		componentView.setDescricao("Component");
		for (ComponentMetadataView componentMetadata : screenMetadata.getComponentsMetadataView()) {
			CustomizingChildView childView = new CustomizingChildView();

			// A component child takes the screen's class name, not a component class, with the
			// component name as its description. No status is set.
			childView.setClassName(screenMetadata.getScreenClassName());
			childView.setDescricao(componentMetadata.getNmComponent());
			
			componentView.addChild(childView);
		}
			
		if (CollectionsUtil.isNotEmpty(componentView.getList())) {
			parentView.addChild(componentView);
		}
	}
	
	private void createStateListenerView(ScreenMetadataView screenMetadata, CustomizingView parentView) {
		CustomizingView stateListenerView = new CustomizingView();
		stateListenerView.setDescricao("State Listener");
		for (CustomizedStateListenerMetadataView stateListenerMetadata : screenMetadata.getCustomizedStateListenersMetadataView()) {
			CustomizingChildView childView = new CustomizingChildView();
			// A state listener child shows its listener class, the state control name as
			// description, and its own active status.
			childView.setClassName(stateListenerMetadata.getClassName());
			childView.setDescricao(stateListenerMetadata.getStateControlName());
			childView.setAtivoInativo(stateListenerMetadata.getDmAtivo());
			
			stateListenerView.addChild(childView);
		}
			
		if (CollectionsUtil.isNotEmpty(stateListenerView.getList())) {
			parentView.addChild(stateListenerView);
		}
	}
	
	private void createActionProxyView(ScreenMetadataView screenMetadata, CustomizingView parentView) {
		CustomizingView actionProxyView = new CustomizingView();
		actionProxyView.setDescricao("Action Proxy");
		for (ActionProxyMetadataView actionProxyMetadataView : screenMetadata.getActionsProxyMetadataView()) {
			CustomizingChildView childView = new CustomizingChildView();
			// An action proxy child shows its class, the action name as description, and its
			// active status.
			childView.setClassName(actionProxyMetadataView.getClassName());
			childView.setDescricao(actionProxyMetadataView.getActionName());
			childView.setAtivoInativo(actionProxyMetadataView.getDmAtivo());
			
			actionProxyView.addChild(childView);
		}
			
		if (CollectionsUtil.isNotEmpty(actionProxyView.getList())) {
			parentView.addChild(actionProxyView);
		}
	}
	

	/**
	 * Reads every stored screen and business object through the DAOs' findAll, so the converter
	 * works on fully fetched entities, and wraps the two converted lists in a new DTO.
	 */
	protected MetadataDTO createMetadataDTO() {
		MetadataDTO dto = new MetadataDTO();
		dto.setScreensMetadataView(importExportConverter.convertScreenView(screenMetadataDAO.findAll()));
		dto.setBusinessObjectsMetadataView(importExportConverter.convertBusinessObjectView(businessObjectMetadataDAO.findAll()));
		
		return dto;
	}

}
