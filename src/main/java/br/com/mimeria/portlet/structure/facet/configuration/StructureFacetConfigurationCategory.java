package br.com.mimeria.portlet.structure.facet.configuration;

import com.liferay.configuration.admin.category.ConfigurationCategory;

import org.osgi.service.component.annotations.Component;

/**
 * Registers the System Settings category of StructureFacetConfiguration. Its label resolves from
 * this bundle's content/Language.
 */
@Component(service = ConfigurationCategory.class)
public class StructureFacetConfigurationCategory implements ConfigurationCategory {

	@Override
	public String getBundleSymbolicName() {
		return "br.com.mimeria.portlet.structure.facet";
	}

	@Override
	public String getCategoryKey() {
		return "ptb-search-configuration";
	}

	@Override
	public String getCategorySection() {
		return "platform";
	}

}
