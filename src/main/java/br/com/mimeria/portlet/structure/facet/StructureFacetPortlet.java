package br.com.mimeria.portlet.structure.facet;

import br.com.mimeria.portlet.structure.facet.constants.StructureFacetPortletKeys;

import com.liferay.portal.kernel.portlet.bridges.mvc.MVCPortlet;

import javax.portlet.Portlet;

import org.osgi.service.component.annotations.Component;

/**
 * Lists the structures chosen on its configuration screen.
 */
@Component(
	immediate = true,
	property = {
		"com.liferay.portlet.display-category=category.search",
		"javax.portlet.init-param.view-template=/view.jsp",
		"javax.portlet.name=" + StructureFacetPortletKeys.STRUCTURE_FACET,
		"javax.portlet.resource-bundle=content.Language"
	},
	service = Portlet.class
)
public class StructureFacetPortlet extends MVCPortlet {
}
