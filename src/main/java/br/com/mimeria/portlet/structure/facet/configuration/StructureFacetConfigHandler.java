/*
 * Attaches a configuration screen to the structure facet portlet, rendering /configuration.jsp.
 * The JSP is found in the servlet context injected by the reference below, which picks the web
 * bundle by its symbolic name.
 */
package br.com.mimeria.portlet.structure.facet.configuration;

import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.DefaultConfigurationAction;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.osgi.service.component.annotations.Component;
import org.osgi.service.component.annotations.Reference;

@Component(
	immediate = true,
	property = "javax.portlet.name=br_com_mimeria_portlet_structure_facet_StructureFacetPortlet",
	service = ConfigurationAction.class
)
public class StructureFacetConfigHandler extends DefaultConfigurationAction {

	@Override
	public String getJspPath(HttpServletRequest request) {
		return "/configuration.jsp";
	}

	/**
	 * The unbind of "-" declares no unbind method, so the context stays set for the component's
	 * life.
	 */
	@Reference(
		target = "(osgi.web.symbolicname=br.com.mimeria.portlet.structure.facet)",
		unbind = "-"
	)
	@Override
	public void setServletContext(ServletContext servletContext) {
		super.setServletContext(servletContext);
	}

}
