// Stand-in for the maker's network library (com.ecar.ecarnetwork, not served): the same transformers
// under the package that the payment presenters import.
package com.ecar.ecarnetwork.rx.transformer;

public class NetworkTransformers extends com.ecar.ecarnetwork.util.rx.NetworkTransformers {
}
