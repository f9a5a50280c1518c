#!/bin/bash
# Stand-in for the media host's single.sh (MediaHelper.single without a command): sources the
# include file named by the first argument with the other arguments, so that the include runs as a
# script on one file, and exits with its status.
. "$(dirname "${BASH_SOURCE[0]}")/runner.inc"
[ $# -ge 1 ] || exit $ERR_ARGS
inc=$(include_path "$1") || exit $ERR_SOURCEFILE
shift
. "$inc" "$@"
